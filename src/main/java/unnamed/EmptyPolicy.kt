/*
 * A FlushCounter singleton whose count is always zero and whose flush does nothing.
 */
package unnamed

object EmptyPolicy : FlushCounter {

    private const val SIZE = 0

    override val count: Int get() = SIZE

    override fun flush() {
    }
}
