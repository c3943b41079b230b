package unnamed

/**
 * The call site of a hidden string. No decoding is done here: decode returns the string exactly
 * as given, and whoever receives it gets the hidden form, not a plain value.
 */
object Decoder {
    fun decode(value: String): String = value
}
