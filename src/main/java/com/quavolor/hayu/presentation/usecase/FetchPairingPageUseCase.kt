package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result

class FetchPairingPageUseCase(
    private val middlewareDataSource: MiddlewareDataSource
) {
    /**
     * Called by name, not by invoke; returns the raw API response without mapping.
     */
    suspend fun invokeGet(
    ): Result<PairingPageApiResponse> {
        return when (val result = middlewareDataSource.getPairingPage()) {
            is Result.Success -> {
                return Result.Success(result.data)
            }
            is Result.Error -> {
                // Keeps the source error's message alongside the fixed text.
                return Result.Error(ErrorModel("Could not fetch pairing page", result.error.message))
            }
        }
    }
}
