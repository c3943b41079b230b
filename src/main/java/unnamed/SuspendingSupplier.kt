/*
 * A contract for an AsyncWork that produces a T through a suspending call.
 */
package unnamed

interface SuspendingSupplier<T> : AsyncWork {
    suspend fun fetch(): T
}
