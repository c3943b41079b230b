/*
 * Models the outcomes of device pairing: a pairing page response, an add-device response, a
 * pairing key, or an error model.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.domain.model.error.ErrorModel

sealed class PairingResult {
    data class PairingPageSuccess(val pairingPageApiResponse: PairingPageApiResponse) : PairingResult()
    data class Success(val addDeviceResponse: AddDeviceResponse) : PairingResult()
    data class Paired(val key: String) : PairingResult()
    data class Error(val errorModel: ErrorModel) : PairingResult()
}
