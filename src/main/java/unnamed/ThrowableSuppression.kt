/*
 * Static helper that records one throwable as suppressed under another through
 * Throwable.addSuppressed.
 */
package unnamed

internal object ThrowableSuppression {
    @JvmStatic
    fun addSuppressedException(cause: Throwable, suppressed: Throwable) {
        cause.addSuppressed(suppressed)
    }
}
