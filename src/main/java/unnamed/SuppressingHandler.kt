/*
 * Handles a secondary exception by attaching it to cause as a suppressed exception.
 */
package unnamed

open class SuppressingHandler : ThrowableSupport() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
