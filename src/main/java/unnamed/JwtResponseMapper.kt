package unnamed

import com.gigya.android.sdk.api.GigyaApiResponse

/**
 * Reads the token of an accounts.getJWT answer (field "id_token"). An answer with an error code, or
 * with no token, is not a success.
 */
class JwtResponseMapper {
    fun map(response: GigyaApiResponse): JwtResponseModel {
        val token = response.getField("id_token", String::class.java)
        return if (response.getErrorCode() == 0 && !token.isNullOrEmpty()) {
            JwtResponseModel(jwtToken = token)
        } else {
            JwtResponseModel(
                isSuccess = false,
                errorCode = response.getErrorCode(),
                errorMessage = response.getErrorDetails()
            )
        }
    }
}
