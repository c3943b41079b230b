/*
 * A process-wide LIFO pool of reusable char buffers, with a cap on the total number of pooled
 * chars. Both methods lock the object itself, so poolSize and the deque change together.
 */
package unnamed

object CharArrayPool {

    /**
     * The cap comes from a system property; a missing or non-numeric value falls back to the
     * default.
     */
    private val maxPoolSize: Int = System.getProperty("kotlinx.serialization.json.pool.size")?.toIntOrNull() ?: 1048576
    private var poolSize = 0

    private val pool = ArrayDeque<CharArray>()

    fun recycle(array: CharArray) {
        synchronized(this) {
            // An array is dropped when adding it would reach the cap. For example, with a cap of
            // 300 and 200 chars pooled, a 100-char array is rejected because 300 >= 300.
            if (poolSize + array.size >= maxPoolSize) return@synchronized

            poolSize += array.size
            pool.addLast(array)
        }
    }

    fun borrow(): CharArray {
        var result: CharArray? = null
        synchronized(this) {
            result = pool.removeLastOrNull()
            if (result != null) poolSize -= result.size
        }

        // When the pool is empty, a fresh 128-char array is returned; it is counted only once it
        // is recycled.
        return result ?: CharArray(128)
    }
}
