package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JsonNullSerializer::class)
object JsonNull : JsonElement() {
    private const val NULL_STRING: String = "null"

    /**
     * Always serializes as the literal text null, with no quotes.
     */
    override val content: String
        get() = NULL_STRING
}
