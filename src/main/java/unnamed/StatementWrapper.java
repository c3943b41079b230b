/*
 * Adapts an Android SQLiteStatement to the SqliteStatement interface. It hands the statement to
 * the program-wrapper superclass and keeps its own typed reference, so executeUpdateDelete and
 * executeInsert call straight through to it.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

class StatementWrapper extends SqliteProgramWrapper implements SqliteStatement {

    private final SQLiteStatement statement;

    StatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        statement = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }
}
