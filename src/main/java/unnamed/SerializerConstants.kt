/*
 * Shared empty serializer array; @JvmField exposes it to Java as a static field.
 */
package unnamed

import kotlinx.serialization.KSerializer

@JvmField
val EMPTY: Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
