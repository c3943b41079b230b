/*
 * Retrieves the pairing page from the middleware data source and returns the raw API response
 * without mapping it.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2

class FetchPairingPageUseCase(
    private val middlewareDataSource: MiddlewareDataSource
) {
    suspend fun invokeGet(
    ): Result2<PairingPageApiResponse> {
        return when (val result = middlewareDataSource.getPairingPage()) {
            is Result2.Success -> {
                return Result2.Success(result.data)
            }
            is Result2.Error -> {
                // Failures are wrapped in a fixed message, and the underlying error's message is
                // kept as the second argument, so both reach the caller.
                return Result2.Error(ErrorModel("Could not fetch pairing page", result.error.message))
            }
        }
    }
}
