/*
 * Contract for a channel-like source: a peek value, a suspending receive and cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException

interface ChannelLike<E> {
        val peekValue: Any

        suspend fun receiveOrNull(): Result2<E>

        fun cancel(cause: CancellationException?)
    }
