/*
 * Debug text helpers: a short class name, a hex identity hash, and a label for a continuation that
 * falls back to its class name plus identity hash if its own toString throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal fun <T : Any> T.simpleClassName(): String = this::class.java.simpleName

internal fun Any.identityHashHex(): String = Integer.toHexString(System.identityHashCode(this))

internal fun Continuation<*>.safeToString(): String = if (this is CoroutineStackFrame) {
    toString()
} else {
    runCatching { "$this@${identityHashHex()}" }
        .getOrElse { "${this@safeToString::class.java.name}@${identityHashHex()}" }
}
