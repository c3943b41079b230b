package unnamed

import kotlinx.coroutines.channels.BufferOverflow

/**
 * Creates a channel with the given capacity and buffer overflow strategy.
 *
 * @param capacity either a positive value or one of the special values -2 (buffered), -1 (conflated), 0 (rendezvous) or [Int.MAX_VALUE] (unlimited)
 * @param onBufferOverflow what to do with the older/newer values when the buffer is full.
 * [BufferOverflow.SUSPEND] is the default and the only value allowed for a conflated capacity.
 * A capacity of 1 with [BufferOverflow.DROP_OLDEST] creates a conflated channel.
 */
fun <E> createChannel(
	capacity: Int = 0,
	onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
	onUndeliveredElement: ((E) -> Unit)? = null
) : Channel<E> {
	// Buffered uses the default capacity only when suspending; with a drop strategy it falls back
	// to one slot.
	return when (capacity) {
		// buffered
		-2 -> ArrayChannel(if (onBufferOverflow === BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1, onBufferOverflow, onUndeliveredElement)
		// conflated
		-1 -> {
			// Conflation already defines which values are lost; any other strategy throws
			// IllegalArgumentException.
			require(onBufferOverflow === BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
			ConflatedChannel(onUndeliveredElement)
		}
		// rendezvous
		0 -> if (onBufferOverflow === BufferOverflow.SUSPEND) {
			RendezvousChannel(onUndeliveredElement)
		}
		else {
			// A rendezvous has no buffer to drop from, so a dropping strategy needs a one-slot
			// buffer.
			ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
		}
		// unlimited
		Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement)
		// One slot that drops the oldest value keeps only the latest one, which is exactly a
		// conflated channel.
		1 -> if (onBufferOverflow === BufferOverflow.DROP_OLDEST) {
			ConflatedChannel(onUndeliveredElement)
		}
		else ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
		else -> ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
	}
}
