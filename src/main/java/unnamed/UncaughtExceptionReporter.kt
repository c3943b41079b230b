/*
 * Dispatches an uncaught coroutine exception to every service-loaded handler, then always to the
 * current thread's uncaught exception handler.
 */
package unnamed

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object UncaughtExceptionReporter {
    /**
     * Handlers are discovered once, when the object is first used.
     */
    private val handlers: List<CoroutineExceptionHandler> =
        ServiceLoader.load(
            CoroutineExceptionHandler::class.java,
            CoroutineExceptionHandler::class.java.classLoader
        ).iterator().asSequence().toList()

    fun handleUncaughtException(context: CoroutineContext, e: Throwable) {
        for (h in handlers) {
            try {
                h.handleException(context, e)
            } catch (t: Throwable) {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler.uncaughtException(thread, ExceptionHandlerSupport.handlerException(e, t))
            }
        }

        // The original exception reaches the thread handler even when handlers exist.
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, e)
    }
}
