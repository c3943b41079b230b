/*
 * Declares a kotlinx.serialization KSerializer for JsonElement values, pairing a descriptor with
 * serialize and deserialize hooks that an Encoder or Decoder calls.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

class ContentSerializer : KSerializer<JsonElement> {

    override val descriptor: SerialDescriptor
        get() = TODO("Not yet implemented")

    override fun deserialize(decoder: Decoder): JsonElement {
        TODO("Not yet implemented")
    }

    override fun serialize(encoder: Encoder, value: JsonElement) {
        TODO("Not yet implemented")
    }
}
