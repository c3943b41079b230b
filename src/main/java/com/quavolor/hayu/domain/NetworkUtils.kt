/*
 * Runs an API block and turns thrown exceptions into Result2.Error.
 */
package com.quavolor.hayu.domain

import com.quavolor.hayu.domain.model.error.ErrorModel
import kotlin.coroutines.cancellation.CancellationException
import unnamed.Result2
import unnamed.ErrorMapper

suspend inline fun <T> safeApiCall(
    crossinline block: suspend () -> Result2<T>,
    errorMapper: ErrorMapper? = null
): Result2<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        val mapError = errorMapper?.mapError(e)
        // When there is no mapper, or it returns null, this falls back to code 500 with the
        // exception's message.
        Result2.Error(
            mapError ?: ErrorModel(
                message = e.message,
                code = 500
            )
        )
    }
}
