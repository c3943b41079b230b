/*
 * Checks a PIN by wrapping it in a PinCheckRequest and returning the middleware data source's
 * suspended result unchanged.
 */
package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.PinCheckRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckResponse

class PinCheckRepository(private val middlewareDataSource: MiddlewareDataSource) {

    suspend fun checkPin(pin: String): Result2<PinCheckResponse> {
        return middlewareDataSource.checkPin(PinCheckRequest(pin))
    }
}
