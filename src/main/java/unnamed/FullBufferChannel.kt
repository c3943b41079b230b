/*
 * A channel base whose buffer queries are fixed and final. Every one reports true, so the buffer
 * counts as both empty and full at all times, and subclasses cannot change these answers.
 */
package unnamed

import kotlinx.coroutines.channels.AbstractChannel

open class FullBufferChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true

    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
