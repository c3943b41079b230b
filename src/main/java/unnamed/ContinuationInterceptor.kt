/*
 * Defines a coroutine context element that intercepts continuations and answers lookup and removal
 * both for its own key and for polymorphic keys.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

public interface ContinuationInterceptor : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * A polymorphic key matches only if it covers this element's key and the cast succeeds;
     * otherwise only the exact Key instance matches.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is PolymorphicContextKey<*, *>) {
            if (!key.coversKey(this.key)) return null
            @Suppress("UNCHECKED_CAST")
            return key.castElement(this) as? E
        }
        @Suppress("UNCHECKED_CAST")
        if (Key === key) return this as E
        return null
    }

    /**
     * Removal follows the same matching rule as get, yielding an empty context on a match and this
     * element unchanged otherwise.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is PolymorphicContextKey<*, *>) {
            return if (key.coversKey(this.key) && key.castElement(this) != null) EmptyCoroutineContext else this
        }
        return if (Key === key) EmptyCoroutineContext else this
    }

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    public fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
