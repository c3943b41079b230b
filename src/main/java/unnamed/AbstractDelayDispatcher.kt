/*
 * A sealed base for main-thread coroutine dispatchers that also schedule delayed resumption
 * through DelayScheduler.
 */
package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher

sealed class AbstractDelayDispatcher : MainCoroutineDispatcher(), DelayScheduler
