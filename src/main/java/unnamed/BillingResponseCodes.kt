package unnamed

/**
 * The billing error codes as they appear in error ids: "0000_" and the code in four digits, so
 * 98 is "0000_0098" and 400 is "0000_0400".
 */
object BillingResponseCodes {
    fun describe(code: Int): String = "0000_" + code.toString().padStart(4, '0')
}
