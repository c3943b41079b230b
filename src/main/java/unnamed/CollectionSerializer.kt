/*
 * Base for sealed collection serializers that write a collection one element at a time with a
 * single element serializer, and read each element into a builder. Subclasses supply the
 * descriptor and how an element is placed in the builder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

/**
 * Superclass for Kotlin Collection serializers.
 *
 * Element is the element type of the collection.
 * Collection is the type of the serialized collection.
 * Builder is the type of the collection builder.
 */
internal sealed class CollectionSerializer<Element : Any?, Collection : Any?, Builder>(
    private val elementSerializer: KSerializer<Element>
) :
    CollectionSerializer2<Element, Collection, Builder>() {

    abstract override val descriptor: SerialDescriptor

    protected abstract fun insertElement(builder: Builder, index: Int, element: Element)

    protected final override fun readAll(
        decoder: CompositeDecoder,
        builder: Builder,
        startIndex: Int,
        size: Int
    ) {
        // READ_ALL decoding needs the element count up front, so a negative size throws
        // IllegalArgumentException.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            // Indices are offset by startIndex, so with startIndex 2 and size 3 the elements at 2,
            // 3 and 4 are read, each with checkIndex false.
            readElement(decoder, startIndex + index, builder, false)
        }
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean
    ) {
        // The element is decoded at its index with the shared element serializer, then handed to
        // the subclass to place in the builder.
        insertElement(
            builder, index, decoder.decodeSerializableElement(
                descriptor, index,
                elementSerializer
            )
        )
    }

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // Exactly size elements are taken from the iterator, so size must match what the iterator
        // yields; an empty collection writes only the start and end of the structure.
        for (index in 0 until size)
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        composite.endStructure(descriptor)
    }

}
