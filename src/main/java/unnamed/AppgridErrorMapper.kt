package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import hu.accedo.commons.appgrid.model.AppGridException
import java.io.IOException

/**
 * Maps a failed Accedo One (AppGrid) call to the app's error model: no answer at all is
 * NO_CONNECTION, an answer that could not be used is BAD_RESPONSE.
 */
class AppgridErrorMapper : ErrorMapper {
    override fun mapError(exception: Exception): ErrorModel {
        val cause = if (exception is AppGridException) exception.cause else exception
        val status = if (cause is IOException) ErrorStatus.NO_CONNECTION else ErrorStatus.BAD_RESPONSE
        return ErrorModel(message = exception.message, errorStatus = status)
    }
}
