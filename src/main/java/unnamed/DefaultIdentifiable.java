/*
 * Stores an int id, zero until setId is called; flush does nothing.
 */
package unnamed;

public class DefaultIdentifiable implements Identifiable {
    private int id;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void flush() {
    }

    @Override
    public int getId() {
        return this.id;
    }
}
