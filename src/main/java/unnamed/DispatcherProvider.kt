package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app runs on, in one place so that they can be swapped.
 */
object DispatcherProvider {
    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun default(): CoroutineDispatcher = Dispatchers.Default
}

/**
 * The injectable form of [DispatcherProvider], handed to view models and repositories.
 */
open class CoroutinesDispatcherProvider {
    open fun main(): CoroutineDispatcher = DispatcherProvider.main()

    open fun io(): CoroutineDispatcher = DispatcherProvider.io()
}
