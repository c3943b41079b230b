/*
 * Singleton JSON null value: never a string, its content is the text null, and JsonNullSerializer
 * serializes it.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JsonNullSerializer::class)
object JsonNull : JsonPrimitive() {
    private const val NULL_STRING: String = "null"

    override val isString: Boolean
        get() = false

    override val content: String
        get() = NULL_STRING
}
