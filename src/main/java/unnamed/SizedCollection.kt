package unnamed

/**
 * A mutable collection whose size is supplied by [computeSize].
 */
abstract class SizedCollection<E> protected constructor() : java.util.AbstractCollection<E>() {
    abstract fun computeSize(): Int
    /**
     * Recomputed on every read, never cached, and subclasses cannot override it.
     */
    final override val size: Int get() = computeSize()
}
