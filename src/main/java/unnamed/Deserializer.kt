/*
 * Declares decoding a T from a Decoder, described by a SerialDescriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface Deserializer<T> {

    fun deserialize(decoder: Decoder): T

    val descriptor: SerialDescriptor
}
