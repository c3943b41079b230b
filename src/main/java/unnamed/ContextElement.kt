package unnamed

/**
 * An abstract base class for a [KeyedContext.Element] identified by the given [key].
 */
abstract class ContextElement(override val key: KeyedContext.Key<*>) : KeyedContext.Element
