package unnamed

/**
 * Adobe context data holds strings only: each value is sent as its string form, and keys with a
 * null value are left out.
 */
internal fun params(data: Map<String, Any?>): Map<String, String> =
    data.filterValues { it != null }.mapValues { it.value.toString() }
