package unnamed

/**
 * Pairs a result with a handler that receives the cause if the result is cancelled.
 */
internal data class CompletedWithCancellation(
    @JvmField val result: Any?, // A result of computation
    @JvmField val onCancellation: (cause: Throwable) -> Unit // A handler
)
