package unnamed

/**
 * A piece of asynchronous work. SuspendingSupplier extends it and adds fetch(); nothing uses a
 * member of AsyncWork itself.
 */
interface AsyncWork
