package unnamed

/**
 * Returns an [Iterator] over the elements of [array].
 */
public fun <T> iteratorOf(array: Array<T>): Iterator<T> = ArrayIterator(array)
