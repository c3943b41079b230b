package unnamed

import com.quavolor.hayu.data.middleware.PlaybackException
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

/**
 * Turns an HTTP failure of the SMIL service (403 or 404) into a playback error with that code.
 */
class MpxSmilErrorMapper {

    fun map(httpCode: Int): ErrorModel = PlaybackException(
        code = httpCode,
        errorStatus = when (httpCode) {
            403 -> ErrorStatus.UNAUTHORIZED
            404 -> ErrorStatus.NO_VIDEO
            else -> ErrorStatus.BAD_RESPONSE
        }
    )
}
