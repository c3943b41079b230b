/*
 * Collects Long values into a growable buffer and returns a copy trimmed to the written count.
 */
package unnamed

internal class LongArrayBuilder(
    bufferWithData: LongArray
) : ArrayBuilder<LongArray>() {
    private var buffer: LongArray = bufferWithData
    /**
     * Starts counting from the full input array, so every element passed in is treated as already
     * written.
     */
    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(minSize: Int) {
        if (buffer.size < minSize) {
            // Grow to the requested size or double the current one, whichever is larger
            buffer = buffer.copyOf(MathUtils.atLeast(minSize, buffer.size * 2))
        }
    }

    override fun position(): Int = size

    fun add(element: Long) {
        ensureExtraCapacity()
        buffer[size++] = element
    }

    /**
     * Copies only written elements; for example, capacity 10 holding 3 values yields a 3-element
     * array.
     */
    override fun build(): LongArray = buffer.copyOf(position())

}
