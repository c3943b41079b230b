package unnamed

/**
 * Counts what is pending and flushes it, as EmptyPolicy implements it.
 */
interface FlushCounter {
    val count: Int

    fun flush()
}
