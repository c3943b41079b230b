package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Delays the coroutine for the given time without blocking a thread and resumes it afterwards.
 * This suspending function is cancellable.
 *
 * @param time time in milliseconds.
 */
public suspend fun delay(time: Long) {
    // A zero or negative time returns at once without suspending.
    if (time <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // if time == Long.MAX_VALUE, just wait forever and don't schedule a resumption
        if (time < Long.MAX_VALUE) {
            // Resumption is scheduled by the context's delay scheduler, which is resolved below.
            cont.context.delay.scheduleResumeAfterDelay(time, cont)
        }
    }
}
/**
 * Uses the dispatcher when it implements DelayScheduler, and falls back to DefaultDelay otherwise.
 */
internal val CoroutineContext.delay: DelayScheduler get() =
    get(ContinuationInterceptor) as? DelayScheduler ?: DefaultDelay
