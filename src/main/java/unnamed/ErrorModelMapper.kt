package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

/**
 * Maps a middleware error code ("AAAA_BBBB_CCCC") to the app's error model, with the text the
 * [Client] holds under that code. The last group of a code carries the HTTP status the gateway
 * answered with, so a code ending in "0429" (too many requests) is marked GATEWAY_LIMITING.
 */
class ErrorModelMapper(private val client: Client) {

    fun toErrorModel(errorCode: String?): ErrorModel {
        val code = errorCode ?: ""
        return ErrorModel(
            message = client.getErrorMessage(code),
            errorStatusCode = code,
            errorStatus = if (code.endsWith("_0429")) ErrorStatus.GATEWAY_LIMITING else ErrorStatus.NOT_DEFINED
        )
    }
}
