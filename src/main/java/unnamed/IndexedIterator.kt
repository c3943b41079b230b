package unnamed

/**
 * Iterator for the collection that additionally provides the index of the iterated element.
 */
internal class IndexedIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        val current = index++
        // the index wrapped past Int.MAX_VALUE
        if (current < 0) throw ArithmeticException("Count overflow has happened.")
        // The overflow check runs before the wrapped iterator advances, so a failed call consumes
        // no element.
        return IndexedValue(current, iterator.next())
    }
}
