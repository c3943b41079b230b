/*
 * Closes a nullable resource; when a cause is already given, a close failure is added to it as
 * suppressed instead of thrown.
 */
package unnamed

import java.io.Closeable

public fun Closeable?.closeFinally(cause: Throwable?) {
    when {
        this == null -> {}
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }
}
