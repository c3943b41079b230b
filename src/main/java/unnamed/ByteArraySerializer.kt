/*
 * Serializes ByteArray through ArraySerializerBase with the byte element serializer. writeContent
 * emits the first size bytes at their indices, and readElement appends each decoded byte to a
 * ByteArrayList, which toBuilder seeds from an existing array.
 */
package unnamed

internal object ByteArraySerializer :
    ArraySerializerBase<Byte, ByteArray, ByteArrayList>(
        Byte.byteSerializer()
    ) {
    override fun createEmpty(): ByteArray = ByteArray(0)
    override fun ByteArray.arraySize(): Int = size
    override fun writeContent(encoder: Encoder2, content: ByteArray, size: Int) {
        for (i in 0 until size)
            encoder.encodeByteElement(descriptor, i, content[i])
    }

    override fun ByteArray.toBuilder() =
        ByteArrayList(this)

    override fun readElement(
        decoder: Decoder2,
        index: Int,
        builder: ByteArrayList,
        checkIndex: Boolean
    ) {
        builder.append(decoder.decodeByteElement(descriptor, index))
    }
}
