package unnamed

/**
 * Holds a [value] of type [T] together with its [index].
 */
public data class IndexedValue<out T>(
    public val index: Int,
    public val value: T,
)
