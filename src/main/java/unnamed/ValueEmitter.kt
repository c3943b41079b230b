/*
 * Single-method suspending interface, so a lambda can act as an emitter.
 */
package unnamed

public fun interface ValueEmitter<T> {
    public suspend fun emit(value: T)
}
