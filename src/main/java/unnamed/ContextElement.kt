package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * An abstract base class for a [KeyedContext.Element] identified by the given [key].
 */
abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
