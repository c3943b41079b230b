/*
 * Decodes a collection by filling a mutable builder and converting it to the result at the end.
 * The builder is either new or seeded from an existing collection. decodeImpl either reads a known
 * element count at once through readAll, or asks the decoder for element indices one by one until
 * DECODE_DONE. Subclasses supply every builder and collection operation.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

sealed class CollectionSerializer2<Element, Collection, Builder>: KSerializer<Collection> {

    override fun deserialize(decoder: Decoder): Collection = decodeImpl(decoder, null)

    fun decodeImpl(decoder: Decoder, collection: Collection?): Collection {
        val builder = collection?.let { toBuilder(it) } ?: createBuilder()
        // Decoded indices are shifted past the elements already in the builder, so for a seeded
        // builder of 3 elements, decoded index 0 lands at position 3 and existing elements are
        // kept.
        val startIndex = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            // The size is read first so that ensureCapacity can grow the builder before readAll
            // fills it from startIndex.
            readAll(compositeDecoder, builder, startIndex, readSize(compositeDecoder, builder))
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(compositeDecoder, startIndex + index, builder)
            }
        }
        // The structure is closed only after every element is read, and before the builder is
        // converted.
        compositeDecoder.endStructure(descriptor)
        return toResult(builder)
    }

    private fun readSize(compositeDecoder: CompositeDecoder, builder: Builder): Int {
        val size = compositeDecoder.decodeCollectionSize(descriptor)
        ensureCapacity(builder, size)
        return size
    }

    protected abstract fun builderSize(builder: Builder): Int
    protected abstract fun collectionSize(collection: Collection): Int
    protected abstract fun toBuilder(collection: Collection): Builder
    protected abstract fun collectionIterator(collection: Collection): Iterator<Element>
    protected abstract fun createBuilder(): Builder

    protected abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)
    protected abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean =  true)

    protected abstract fun ensureCapacity(builder: Builder, size: Int)
    protected abstract fun toResult(builder: Builder): Collection
}
