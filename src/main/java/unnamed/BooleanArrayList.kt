/*
 * Accumulates booleans after the given array's existing values, reallocating the backing array
 * when it is too short, and returns a copy trimmed to the number of slots filled so far.
 */
package unnamed

internal class BooleanArrayList(bufferWithData: BooleanArray) : ArrayBuilder<BooleanArray>() {
    private var data = bufferWithData
    private var size = bufferWithData.size

    init {
        // Ensures at least ten slots exist before the first append.
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            data = data.copyOf(MathUtils.atLeast(capacity, data.size * 2))
        }
    }

    override fun getSize(): Int = size

    fun append(boolean: Boolean) {
        ensureCapacity()
        data[size++] = boolean
    }

    override fun toArray(): BooleanArray = data.copyOf(size)
}
