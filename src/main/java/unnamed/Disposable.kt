package unnamed

/**
 * Represents a component that can be disposed.
 */
public interface Disposable {
    /**
     * Disposes this instance.
     */
    public fun dispose()
}
