/*
 * Adapts CharArray to the primitive-array serializer: length comes from size, each decoded char is
 * passed to builder.e, encoding writes the first size chars by index, and the default array is
 * empty.
 */
package unnamed

internal object CharArraySerializer : PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()) {

    override fun CharArray.e(): Int = size

    override fun h(decoder: xj, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.e(decoder.z(descriptor, index))
    }

    override fun CharArray.k(): CharArrayBuilder = CharArrayBuilder(this)

    override fun t(encoder: yj, content: CharArray, size: Int) {
        for (i in 0 until size)
            encoder.k(descriptor, i, content[i])
    }

    override fun q(): CharArray = CharArray(0)
}
