/*
 * Fetches search suggestions for a query from the middleware and turns them into one carousel UI
 * model. Unlike the other fetch use cases, it forwards the data source's own error object
 * unchanged.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import unnamed.Result2

class FetchSuggestionsUseCase(private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper, private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(query: String): Result2<CarouselUiModel> {
        return when (val result = middlewareDataSource.getSearchSuggestions(query)) {
            is Result2.Error -> Result2.Error(result.error)
            else -> {
                // The mapper runs only on success, and anything it throws reaches the caller
                // instead of becoming an Error result.
                val data = moduleEntityUiModelMapper.map((result as Result2.Success).data)
                Result2.Success(data)
            }
        }
    }
}
