package unnamed

/**
 * Sealed, so only classes in this package and module can extend it.
 */
sealed class AbstractDelayDispatcher : BaseDispatcher(), DelayScheduler
