package unnamed

/** Transforms a possibly `null` string into a [JsonPrimitive] representing either the string or `null`. */
public fun createJsonPrimitive(content: String?): JsonPrimitive = if (content == null) JsonNull else JsonLiteral(content, true)

/**
 * Throws IllegalArgumentException naming the actual element class when this is not a
 * JsonPrimitive.
 */
public val JsonElement.jsonPrimitive: JsonPrimitive
    get() = this as? JsonPrimitive ?: throwUnexpectedElement("JsonPrimitive")

/**
 * Strict parsing: only exactly "true" or "false" yield a value, so "TRUE" or "1" give null.
 */
public val JsonPrimitive.booleanOrNull: Boolean?
    get() = content.toBooleanStrictOrNull()

/** Returns `null` for [JsonNull]; returns this object's [content] otherwise. */
public val JsonPrimitive.contentOrNull: String?
    get() = if (this is JsonNull) null else content

/**
 * Parses the [content] to [Long].
 * @throws NumberFormatException if the [content] is not a valid [Long] string.
 */
public val JsonPrimitive.long: Long
    get() = content.toLong()

/**
 * Parses the [content] to [Double].
 * @throws IllegalArgumentException if the [content] is not a valid [Double] string.
 */
public val JsonPrimitive.double: Double
    get() = content.toDouble()

/**
 * Parses the [content] to [Float].
 * @throws IllegalArgumentException if the [content] is not a valid [Float] string.
 */
public val JsonPrimitive.float: Float
    get() = content.toFloat()
/**
 * Parses the [content] to [Int].
 * @throws NumberFormatException if the [content] is not a valid [Int] string.
 */
public val JsonPrimitive.int: Int get() = content.toInt()

/**
 * Returns Nothing, so callers can use it after ?: without a cast.
 */
private fun JsonElement.throwUnexpectedElement(expected: String): Nothing =
    throw IllegalArgumentException("Element ${this::class} is not a $expected")
