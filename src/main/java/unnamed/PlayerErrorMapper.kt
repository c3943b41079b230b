package unnamed

import com.quavolor.hayu.data.middleware.PlaybackException
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

/**
 * Turns the player's own error codes into playback errors: 1001 is a lost concurrent-stream lock,
 * 1002 a device without Widevine DRM.
 */
class PlayerErrorMapper {

    fun mapError(code: Int): ErrorModel = when (code) {
        1001 -> PlaybackException(
            message = "You are watching on too many devices at once",
            code = code,
            errorStatus = ErrorStatus.CONCURRENCY
        )
        1002 -> PlaybackException(
            message = "This device cannot play protected videos",
            code = code,
            errorStatus = ErrorStatus.TYPEMATCH
        )
        else -> PlaybackException(code = code)
    }
}
