/*
 * Declares source, which returns a CoroutineContext.
 */
package unnamed

interface Provider2 {

    public fun source(): kotlin.coroutines.CoroutineContext

}
