package unnamed

import com.quavolor.hayu.data.middleware.PlaybackException
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

/**
 * Turns a failure found while requesting or reading the SMIL document into a playback error that
 * carries the failure's status.
 */
class DrmResponseErrorMapper {

    fun map(status: ErrorStatus): ErrorModel = PlaybackException(errorStatus = status)
}
