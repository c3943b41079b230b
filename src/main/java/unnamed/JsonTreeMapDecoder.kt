/*
 * Decodes a JSON object as a map by walking a flat index over its keys, where each key takes two
 * positions: first the key, then its value. For example, an object with 3 keys yields indices 0 to
 * 5 before DECODE_DONE.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE

internal class JsonTreeMapDecoder(json: Json, override val value: JsonObject) : JsonTreeDecoder(json, value) {
    private val keys = value.keys.toList()
    private val maxIndex = keys.size * 2
    private var index = -1

    // Even positions decode a key, odd positions the element stored under it
    override fun currentElement(tag: String): JsonElement {
        return if (index % 2 == 0) JsonPrimitive(tag) else value.getValue(tag)
    }

    /**
     * Both positions of a pair map to the same key: i = 4 and i = 5 both give keys[2].
     */
    override fun elementName(desc: SerialDescriptor, i: Int): String = keys[i / 2]

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return if (index < maxIndex - 1) ++index else DECODE_DONE
    }

    override fun endStructure(descriptor: SerialDescriptor) {}
}
