/*
 * Runnable that passes a finished future's outcome to a suspended coroutine: a value resumes it,
 * cancellation cancels it, and other failures resume it with the cause. future.get() blocks until
 * the future completes.
 */
package unnamed

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class FutureResumer constructor(
	private val continuation: CancellableContinuation<Any?>,
	private val future: ListenableFuture<Any?>
) : Runnable {

	override fun run() {
		runCatching {
			continuation.resumeWith(Result.success(future.get()))
		}.onFailure { e ->
			val exception = e.cause ?: e
			if (e is CancellationException) continuation.cancel(exception)
			else continuation.resumeWithException(exception)
		}
	}
}
