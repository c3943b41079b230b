package unnamed

import kotlinx.coroutines.channels.SendChannel

/**
 * Collector that forwards each emitted value to [downstream].
 */
internal class DownstreamCollector<T>(private val downstream: SendChannel<T>) : ValueEmitter<T> {
    /**
     * emit returns only after [downstream] has taken the value, so a slow sink suspends the
     * emitter.
     */
    override suspend fun emit(value: T) = downstream.send(value)
}
