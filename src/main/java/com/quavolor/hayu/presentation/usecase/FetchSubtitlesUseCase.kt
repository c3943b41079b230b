/*
 * Loads subtitles for a URL through the middleware data source. Any failure becomes a fixed
 * generic ErrorModel, and success data passes through unchanged.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2

class FetchSubtitlesUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(url: String): Result2<SubtitlesResponse?> {

        // The source error is discarded, so callers never see its message.
        return when (val result = middlewareDataSource.getSubtitles(url)) {
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch the data"))
            else -> {
                Result2.Success((result as Result2.Success).data)
            }
        }
    }
}
