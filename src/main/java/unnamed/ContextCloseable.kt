/*
 * Wraps a ScopeContext as a Closeable, so that closing it cancels the scope through JobUtils with
 * no cause.
 */
package unnamed

import java.io.Closeable

class ContextCloseable(private val context: ScopeContext) : Closeable,
    Provider2 {

    override fun close() {
        JobUtils.cancel(source, null)
    }

    override val source: ScopeContext
        get() = context

}
