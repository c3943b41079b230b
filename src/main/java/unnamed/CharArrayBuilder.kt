/*
 * Growable char buffer seeded with a given array's contents. append adds one character, and
 * toCharArray returns a copy trimmed to the written length.
 */
package unnamed

internal class CharArrayBuilder(bufferWithData: CharArray) : ArrayBuilder<CharArray>() {
    private var buffer: CharArray = bufferWithData
    /**
     * The whole given array counts as written.
     */
    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) buffer = buffer.copyOf(MathUtils.atLeast(requiredCapacity, buffer.size * 2))
    }

    override fun getSize(): Int = size

    fun append(c: Char) {
        ensureExtraCapacity()
        buffer[size++] = c
    }

    override fun toCharArray(): CharArray = buffer.copyOf(size)
}
