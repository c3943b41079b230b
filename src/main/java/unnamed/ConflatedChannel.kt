/*
 * Holds at most one pending element: a send either hands the element straight to a waiting
 * receiver or overwrites the stored value, and a receive takes that value and resets the slot. The
 * slot is the private value field, whose sentinel EMPTY means nothing is stored. Reads and writes
 * of it go through the lock, and so does receiver enqueueing. A replaced or cancelled element is
 * passed to onUndeliveredElement, and any exception from that callback is thrown by the caller
 * that replaced it.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Channel that holds at most one element: a new element replaces the one not yet received.
 */
internal open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    protected final override val isBufferAlwaysEmpty: Boolean get() = false
    /**
     * The buffer counts as empty exactly when the slot holds EMPTY; it is never reported full, so
     * sends do not suspend.
     */
    protected final override val isBufferEmpty: Boolean get() = value === EMPTY
    protected final override val isBufferAlwaysFull: Boolean get() = false
    protected final override val isBufferFull: Boolean get() = false

    private val lock = ReentrantLock()

    // guarded by lock
    private var value: Any? = EMPTY

    // result is `OFFER_SUCCESS | Closed` or the offer result of the resumed receiver
    override fun offerInternal(element: E): Any {
        val receive = lock.withLock {
            // A closed channel returns its Closed token before the slot is touched.
            closedForSend?.let { return it }
            // A direct hand-off is tried only while nothing is stored.
            if (value === EMPTY) {
                while (true) {
                    // Receivers whose tryResumeReceive gives null are taken off and skipped; the
                    // loop ends at the first one resumed, at a Closed token, or when none remain.
                    val next = takeFirstReceiveOrPeekClosed() ?: break
                    if (next is Closed<*>) return next
                    val token = next.tryResumeReceive(element, null)
                    if (token != null) {
                        if (ASSERTIONS_ENABLED && token !== RESUME_TOKEN) throw AssertionError()
                        return@withLock next
                    }
                }
            }
            // conflate value
            replaceValue(element)?.let { throw it }
            return OFFER_SUCCESS
        }
        // complete send outside of lock
        receive.completeResumeReceive(element)
        return receive.offerResult
    }

    override fun pollInternal(): Any? {
        lock.withLock {
            val value = this.value
            // An empty slot reports the Closed token once closed, otherwise CHANNEL_EMPTY.
            if (value === EMPTY) return closedForSend ?: CHANNEL_EMPTY
            // Resetting to EMPTY means each stored value is returned by one poll only.
            this.value = EMPTY
            return value
        }
    }

    override fun enqueueReceiveInternal(receive: Receive<E>): Boolean =
        lock.withLock { super.enqueueReceiveInternal(receive) }

    protected override fun onCancelIdle(wasClosed: Boolean) {
        // The stored value is dropped and reported under the lock; the callback exception is
        // thrown only after super.onCancelIdle has run, so that cleanup is not skipped.
        val replaceEx = lock.withLock { replaceValue(EMPTY) }
        super.onCancelIdle(wasClosed)
        if (replaceEx !== null) throw replaceEx
    }

    // Must be executed under the lock
    @Suppress("UNCHECKED_CAST")
    private fun replaceValue(value: Any?): UndeliveredElementException? {
        // Example: storing B over A calls the callback with A; storing over EMPTY calls nothing.
        val old = this.value
        var undeliveredEx: UndeliveredElementException? = null
        if (old !== EMPTY) {
            onUndeliveredElement?.let {
                undeliveredEx = it.callUndeliveredElementCatchingException(old as E)
            }
        }
        this.value = value
        return undeliveredEx
    }

    protected override val bufferDebugString: String
        get() = "(value=$value)"
}
