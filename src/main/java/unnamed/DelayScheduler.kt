package unnamed

interface DelayScheduler {
    /**
     * The delay is in milliseconds, and the continuation carries only Unit.
     */
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: DelayContinuation<Unit>)
}
