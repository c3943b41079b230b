/*
 * Serializes BooleanArray through ArraySerializerBase using the boolean element serializer.
 * Writing emits the first size values, each at its own index. Reading decodes one element per
 * readElement call and appends it to a BooleanArrayList builder, so values collect in the order
 * they are read.
 */
package unnamed

internal object BooleanArraySerializer :
    ArraySerializerBase<Boolean, BooleanArray, BooleanArrayList>(
        Boolean.booleanSerializer()
    ) {
    override fun createEmpty(): BooleanArray = BooleanArray(0)
    override fun BooleanArray.arraySize(): Int = size
    override fun writeContent(encoder: Encoder2, content: BooleanArray, size: Int) {
        for (i in 0 until size)
            encoder.encodeBooleanElement(this.descriptor, i, content[i])
    }

    override fun BooleanArray.toBuilder() = BooleanArrayList(this)
    override fun readElement(
        decoder: Decoder2,
        index: Int,
        builder: BooleanArrayList,
        checkIndex: Boolean
    ) {
        // The index only selects which element to decode; the value is always appended to the end
        // of the builder.
        builder.add(decoder.decodeBooleanElement(descriptor, index))
    }
}
