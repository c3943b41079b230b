package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * Turns an exception thrown by a remote call into the app's error model; safeApiCall uses it when
 * a data source hands one in.
 */
interface ErrorMapper {
    fun mapError(exception: Exception): ErrorModel
}
