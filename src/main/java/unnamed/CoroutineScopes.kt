package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Launches the provided suspending block inside of a new coroutine scope.
 */
suspend fun <R> runInCoroutineScope(block: suspend TaskScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation.context, continuation)
        // The scope uses the caller's context and continuation. The value returned here is either
        // the result or the suspension marker.
        coroutine.startInPlaceOrReturn(coroutine, block)
    }
