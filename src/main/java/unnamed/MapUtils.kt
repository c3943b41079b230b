package unnamed

/**
 * Helpers for the analytics parameter maps.
 */
object MapUtils {
    /** A mutable copy, so that keys can be added without changing the original map. */
    fun <K, V> copy(map: Map<K, V>): MutableMap<K, V> = HashMap(map)

    /** The value stored under the key; the caller has checked that the key is there. */
    fun <K, V> getValue(map: Map<K, V>, key: K): V = map.getValue(key)
}
