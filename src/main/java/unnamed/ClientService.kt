package unnamed

import com.gigya.android.sdk.network.GigyaError
import com.quavolor.hayu.data.gigya.exceptions.GigyaException
import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * Maps a Gigya error to the app's error model. Gigya error ids carry the "0010_" prefix, and the text
 * comes from the [Client] under that id.
 */
class ClientService(private val client: Client) {
    fun map(error: GigyaError): ErrorModel {
        val errorStatusCode = "0010_${error.errorCode}"
        return GigyaException(
            message = client.getErrorMessage(errorStatusCode),
            errorStatusCode = errorStatusCode
        )
    }
}
