package com.quavolor.hayu.domain

import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.ApiResult
import unnamed.ErrorMapper

suspend inline fun <T> safeApiCall(
    crossinline block: suspend () -> ApiResult<T>,
    errorMapper: ErrorMapper? = null
): ApiResult<T> {
    return try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        val mapError = errorMapper?.mapError(e)
        ApiResult.Error(
            mapError ?: ErrorModel(
                body = e.message,
                code = 500
            )
        )
    }
}
