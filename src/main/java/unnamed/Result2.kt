package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * A generic class that holds either a value or an error.
 */

sealed class Result2<out T> {
    /**
     * The T : Any bound keeps success data non-null. Error is a Result2<Nothing>, so it fits any
     * T.
     */
    data class Success<out T : Any>(val data: T) : Result2<T>()
    data class Error(val error:ErrorModel) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "ErrorModel[exception=${error.message}]"
        }
    }
}
