/*
 * Requests endboard data from the middleware by building an EndboardRequest from the flag and the
 * url. It then maps the response into an EndboardUiModel and reports any failure as a Result2
 * Error.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.EndboardRequest
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel
import com.quavolor.hayu.presentation.uimodelmapper.EndboardUiModelMapper
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class FetchEndboardUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val endboardUiModelMapper: EndboardUiModelMapper
) {

    /**
     * flag defaults to false and is placed ahead of url in the EndboardRequest constructor.
     */
    suspend fun fetchEndboard(url: String, flag: Boolean = false): Result2<EndboardUiModel> {
        return when (val result = middlewareDataSource.getEndboard(EndboardRequest(flag, url))) {
            is Success -> {
                val endboardUiModel = endboardUiModelMapper.map(result.data)
                // The mapper can return null, and that case gets the same generic error as a
                // failed request, so callers cannot tell the two apart.
                endboardUiModel?.let {
                    Success(it)
                }?: Error(ErrorModel("Could not fetch the data"))
            }
            is Error -> Error(ErrorModel("Could not fetch the data"))
        }
    }
}
