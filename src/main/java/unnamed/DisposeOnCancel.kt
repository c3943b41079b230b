/*
 * On cancellation, calls refresh on the wrapped handle and ignores the cause.
 */
package unnamed

internal class DisposeOnCancel(private val handle: Refreshable) : SharedBase() {
    override fun cancel(cause: Throwable?) { handle.refresh() }
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
