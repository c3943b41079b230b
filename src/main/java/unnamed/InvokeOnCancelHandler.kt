/*
 * Adapts a lambda into a CompletionNode, passing on the cause, null or not.
 */
package unnamed

internal class InvokeOnCancelHandler(
    private val handler: (Throwable?) -> Unit
) : CompletionNode()  {
    override fun invoke(cause: Throwable?) {
        handler.invoke(cause)
    }
}
