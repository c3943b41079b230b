/*
 * Base for a named task that a queue runs through execute. Binding it again to the same queue does
 * nothing, while binding a second queue fails the check.
 */
package unnamed

import okhttp3.internal.concurrent.TaskQueue

abstract class Task2(val name: String, val daemon: Boolean = true) {
    var queue: TaskQueue? = null
        private set
    var time: Long = -1L

    // A task may be bound to one queue only
    fun initQueue(queue: TaskQueue) {
        if (this.queue === queue) return
        check(this.queue == null) { "task is in multiple queues" }
        this.queue = queue
    }

    abstract fun execute(): Long

    override fun toString(): String = name
}
