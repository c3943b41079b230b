/*
 * Growable byte buffer that starts with the given bytes and appends after them, reallocating when
 * too small.
 */
package unnamed

class ByteArrayBuilder(bufferWithData: ByteArray) : ArrayBuilder<ByteArray>() {
    private var buffer = bufferWithData
    private var position = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Copies into a new array only when the buffer is smaller than requested; the old
            // reference is dropped.
            buffer = buffer.copyOf(MathUtils.coerceAtLeast(capacity, buffer.size * 2))
        }
    }

    override fun size(): Int = position

    fun append(value: Byte) {
        ensureCapacity()
        buffer[position++] = value
    }

    /**
     * Returns a copy of the first position bytes only, leaving out spare capacity.
     */
    override fun toByteArray(): ByteArray = buffer.copyOf(position)
}
