/*
 * Represents a waiting channel send that holds one element and the suspended sender's
 * continuation. A receiver reads the element through pollResult, then resumes the sender in two
 * steps: tryResumeSend, then completeResumeSend with the same token. If the channel closes, the
 * sender is resumed with an exception built from the Closed object.
 */
package unnamed

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp

internal open class ResumableSend<E>(
    private val element: E,
    @JvmField val continuation: CancellableContinuation<Unit>
) : Send() {
    override val pollResult: E
        get() = element
    override fun toString(): String = "$classSimpleName@$hexAddress($pollResult)"
    override fun resumeSendClosed(closed: Closed<*>) = continuation.resumeWithException(closed.E())
    override fun tryResumeSend(otherOp: PrepareOp?): Symbol? {
        // A null token means the continuation was already resumed or cancelled, so this send
        // cannot be taken.
        val token = continuation.tryResume(Unit, otherOp?.desc) ?: return null
        if (ASSERTIONS_ENABLED && token !== RESUME_TOKEN) throw AssertionError()
        otherOp?.finishPrepare()
        return RESUME_TOKEN
    }
    override fun completeResumeSend() = continuation.completeResume(RESUME_TOKEN)
}
