/*
 * Runs submitted Runnables on an Executor, at most maxConcurrent at a time, and holds the rest in
 * a waiting list. Waiting and running tasks sit in two circular doubly linked lists of QueuedTask.
 * Both heads and the running count change only under one lock, which the inner task class shares.
 * enqueue calls dispatch, and so does the end of every task, whether it returns or throws.
 * dispatch frees the finished task's slot and starts at most one waiting head.
 */
package unnamed

import com.facebook.FacebookException
import com.facebook.FacebookSdk
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BoundedTaskQueue @JvmOverloads constructor(
    private val maxConcurrent: Int = MAX_CONCURRENT,
    private val executor: Executor = FacebookSdk.getExecutor()
) {
    interface TaskHandle {
        fun cancel(): Boolean
        fun release()
    }

    private var waitingHead: QueuedTask? = null
    private var runningHead: QueuedTask? = null
    /**
     * Counts tasks moved to running and not yet returned to dispatch. With the default cap of 8, a
     * ninth task waits until one finishes and this count drops to 7.
     */
    private var runningCount = 0

    private val lock = ReentrantLock()

    @JvmOverloads
    fun enqueue(callback: Runnable, stack: Boolean = true): TaskHandle {
        val task = QueuedTask(callback)
        lock.lock()
        try {
            // With stack true the new task becomes the head and starts next, last in first out.
            // With false it goes to the tail, behind every earlier waiting task.
            waitingHead = task.insertAfter(waitingHead, stack)
        } finally {
            lock.unlock()
        }
        drain()
        return task
    }

    private fun drain() {
        dispatch(null)
    }

    private fun dispatch(finished: QueuedTask?) {
        var toSchedule: QueuedTask? = null
        lock.lock()
        finished?.let { task ->
            runningHead = task.unlink(runningHead)
            runningCount--
        }
        if (runningCount < maxConcurrent) {
            toSchedule = waitingHead
            toSchedule?.let { task ->
                waitingHead = task.unlink(waitingHead)
                runningHead = task.insertAfter(runningHead, false)
                runningCount++
                task.isCancelled = true
            }
        }
        lock.unlock()
        // The executor is called only after unlocking, so the lock is not held while it runs or
        // queues the task.
        toSchedule?.let { runTask(it) }
    }

    private fun runTask(task: QueuedTask) {
        executor.execute(object : Runnable {
            val shield = this

            override fun run() {
                if (CrashShield.isShielded(shield)) {
                    return
                }
                try {
                    task.runnable.run()
                } catch (e: Throwable) {
                    // The task is released before its failure is reported
                    try {
                        dispatch(task)
                        // Rethrown only to reach the catch below, which hands it to
                        // CrashShield.handleError and returns, so the dispatch after this block
                        // does not run a second time.
                        throw e
                    } catch (e: Throwable) {
                        CrashShield.handleError(e, shield)
                        return
                    }
                }
                try {
                    dispatch(task)
                } catch (e: Throwable) {
                    CrashShield.handleError(e, shield)
                }
            }
        })
    }

    inner class QueuedTask(val runnable: Runnable) : TaskHandle {
        private var next: QueuedTask? = null
        private var prev: QueuedTask? = null

        override fun release() {
            lock.lock()
            try {
                // isCancelled is set when dispatch moves the task to running, so only a still
                // waiting task is moved. unlink then insertAfter with true puts it at the head,
                // which makes it the next to start.
                if (!isCancelled) {
                    waitingHead = unlink(waitingHead)
                    waitingHead = insertAfter(waitingHead, true)
                }
            } finally {
                lock.unlock()
            }
        }

        override fun cancel(): Boolean = lock.withLock {
            if (isCancelled) return false
            waitingHead = unlink(waitingHead)
            return true
        }

        var isCancelled: Boolean = false

        // Links this task into the circular list in front of [head]; returns this task when [placeFirst] is set.
        fun insertAfter(head: QueuedTask?, placeFirst: Boolean): QueuedTask {
            validate(next == null)
            validate(prev == null)

            var result = head
            if (head == null) {
                prev = this
                next = this
                result = this
            } else {
                next = head
                prev = head.prev
                // With A and B in the list and head A, inserting C gives C.next = A, C.prev = B,
                // B.next = C and A.prev = C, so C is the tail. The head returned is C (order C, A,
                // B) or A (order A, B, C).
                prev?.next = this
                next?.prev = prev?.next
            }

            return if (placeFirst) this else result!!
        }

        // Removes this task from the circular list; returns the list's new head.
        fun unlink(head: QueuedTask?): QueuedTask? {
            validate(next != null)
            validate(prev != null)

            var head = head
            if (head == this) {
                head = if (next == this) null else next
            }
            next?.prev = prev
            prev?.next = next

            next = null
            prev = null

            return head
        }
    }

    companion object {
        private const val MAX_CONCURRENT = 8

        private fun validate(condition: Boolean) {
            if (!condition) {
                throw FacebookException("Validation failed")
            }
        }
    }

}
