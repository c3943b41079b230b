package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * Maps an error code of the device pairing service to the app's error model, with the text the
 * [Client] holds under that code.
 */
class AccountMapper(private val client: Client) {

    fun map(errorCode: String?): ErrorModel {
        val code = errorCode ?: ""
        return ErrorModel(
            message = client.getErrorMessage(code),
            errorStatusCode = code
        )
    }
}
