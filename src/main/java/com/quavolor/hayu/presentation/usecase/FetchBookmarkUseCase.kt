/*
 * Reads the stored playback bookmark for an asset and returns only its positionAbs, converted to a
 * Long.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2

class FetchBookmarkUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(assetId: String): Result2<Long> {
        // Any failure becomes a generic ErrorModel, and the original error is discarded.
        return when (val result = middlewareDataSource.getBookmark(assetId)) {
            is Result2.Success -> Result2.Success(result.data.positionAbs.toLong())
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch the data"))
        }
    }
}
