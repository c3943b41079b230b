/*
 * A mutable JWT result holder; by default it reports success with code 0 and empty token and
 * message.
 */
package unnamed

data class JwtResponseModel(
    val isSuccess: Boolean = true,
    var errorCode: Int = 0,
    var jwtToken:String = "",
    var errorMessage:String = ""
)
