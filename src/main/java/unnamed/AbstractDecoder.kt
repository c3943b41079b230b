/*
 * Gives decoders a base in which each typed element read ignores the descriptor and index and
 * reads the next value through the matching single-value method. A subclass therefore only
 * supplies the abstract primitive reads, the null mark, null and nested-value decoding. Nested and
 * nullable elements both pass through decodeSerializable, which subclasses may override to make
 * use of the previous value.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.DeserializationStrategy as Deserializer

/**
 * Decoder whose per-element reads delegate to the matching single-value reads.
 */
public abstract class AbstractDecoder : Decoder, CompositeDecoder {

    /**
     * Descriptor and index go unused here and in every element read below, so elements are
     * consumed strictly in the order the caller asks for them.
     */
    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    /**
     * By default this drops previousValue and decodes afresh. Both serializable element reads
     * route through it, so an override that merges into the earlier value applies to each of them.
     */
    public open fun <T> decodeSerializable(deserializer: Deserializer<T>, previousValue: T?): T {
        return decodeSerializableValue(deserializer)
    }

    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T?>,
        previousValue: T?
    ): T? {
        // A deserializer whose descriptor is nullable is left to read the null itself, so the mark
        // is not consulted. Otherwise a false mark yields decodeNull without calling the
        // deserializer.
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializable(deserializer, previousValue) else decodeNull()
    }

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    public final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    final override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<T>,
        previousValue: T?
    ): T {
        return decodeSerializable(deserializer, previousValue)
    }

    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    /**
     * Decides whether a nullable element holds a value, and is read only when the target
     * descriptor is not nullable.
     */
    abstract override fun decodeNotNullMark(): Boolean

    abstract override fun decodeByte(): Byte

    abstract override fun decodeInt(): Int

    abstract override fun decodeNull(): Nothing?

    abstract override fun decodeLong(): Long

    abstract override fun decodeShort(): Short

    abstract override fun decodeFloat(): Float

    abstract override fun decodeDouble(): Double

    abstract override fun decodeBoolean(): Boolean

    abstract override fun decodeChar(): Char

    abstract override fun <T> decodeSerializableValue(deserializer: Deserializer<T>): T

    abstract override fun decodeString(): String

}
