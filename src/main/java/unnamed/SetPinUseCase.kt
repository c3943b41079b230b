package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest

/**
 * Stores a new parental PIN for the user on the middleware.
 */
class SetPinUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend fun setPin(pin: String): Result2<Boolean> = middlewareDataSource.insertPin(SetPinRequest(pin))
}
