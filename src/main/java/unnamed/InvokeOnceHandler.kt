/*
 * Wraps a callback so that it runs at most once, however often and from however many threads the
 * handler is invoked or resumed.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class InvokeOnceHandler(
    private val handler: (Throwable?) -> Unit
) : ThrowableHandler() {

    @Volatile
    private var _invoked = 0

    override fun invoke(cause: Any?) = resume(cause as Throwable?)

    override fun resume(cause: Throwable?) {
        // compareAndSet from 0 to 1 lets only the first caller through.
        if (invokedUpdater.compareAndSet(this, 0, 1)) handler.invoke(cause)
    }

    companion object {
        private val invokedUpdater: AtomicIntegerFieldUpdater<InvokeOnceHandler> =
            AtomicIntegerFieldUpdater.newUpdater(
                InvokeOnceHandler::class.java,
                "_invoked"
            )
    }
}
