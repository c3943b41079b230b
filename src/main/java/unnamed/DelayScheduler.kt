/*
 * Schedules resumption of a cancellable continuation after a delay given in milliseconds.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

interface DelayScheduler {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
