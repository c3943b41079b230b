package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : EventLoopBase() {
    protected abstract val thread: Thread

    // Hands the task over to the shared loop, which must not hand tasks to itself.
    protected fun scheduleDelayedTask(delay: Long, task: SchedulingLoop.DelayedTask) {
        if (DebugFlags.assertionsEnabled() && this === SharedLoop.instance) throw AssertionError()
        SharedLoop.instance.schedule(delay, task)
    }

    // Wakes the loop's thread unless it is the calling thread.
    protected fun unparkIfNeeded() {
        // Read once so the check and the unpark use the same thread.
        val t = thread
        if (Thread.currentThread() != t) {
            ThreadParking.beforeUnpark()
            LockSupport.unpark(t)
        }
    }
}
