/*
 * Stores and reads WorkName rows through a Room database. insert writes one pair of name and work
 * spec id inside a transaction, using a prepared insertion adapter; getNamesForSpec queries every
 * name stored for one work spec id.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class WorkNameDaoImpl implements WorkNameDao {
    private final RoomDatabase database;
    private final InsertionAdapter<WorkName> insertionAdapter;

    public WorkNameDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter<WorkName>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that would break a uniqueness constraint
                // instead of failing the insert.
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            }
            @Override
            public void bind(SqliteStatement statement, WorkName workName) {
                String name = workName.name;
                if (name == null) {
                    // Placeholder 1 is name and 2 is work_spec_id; a null field is bound as SQL
                    // NULL rather than as a string.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }

                String workId = workName.workSpecId;
                if (workId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, workId);
                }

            }


        };
    }

    @Override
    public void insert(WorkName workName) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(workName);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs even when insert throws; without the success mark the transaction is rolled
            // back.
            this.database.endTransaction();
        }

    }

    @Override
    public List<String> getNamesForSpec(String workSpecId) {
        SqlQuery query = SqlQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            // A null id binds NULL, and work_spec_id=NULL matches no row in SQL, so the result is
            // an empty list.
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DbUtil.query(this.database, query, false, null);

        try {
            ArrayList<String> names = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }

            return names;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
