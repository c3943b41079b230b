/*
 * Declares encoding calls for a structured value, where each call names the structure's descriptor
 * and an element index along with a typed value. The calls cover primitives, strings and values
 * written through a SerializationStrategy.
 */
package unnamed

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

internal interface Encoder2 {

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<in T>, value: T)

    /**
     * The nullable variant accepts a null value, unlike encodeSerializableElement, whose value
     * type is T.
     */
    fun <T> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<in T>, value: T?)
    /**
     * Lets an implementation decide, per descriptor and index, whether an element is written.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean
    /**
     * Takes the same descriptor that was passed to the element calls.
     */
    fun endStructure(descriptor: SerialDescriptor)
}
