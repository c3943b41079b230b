/*
 * Loads a category page from the middleware data source for the given url and, on success,
 * converts the response into a CategoryPageEntity with CategoryPageMapper.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.CategoryPageEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.CategoryPageMapper
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class FetchCategoryDataUseCase (
    private val categoryPageResponseToEntityMapper: CategoryPageMapper,
    private val middlewareDataSource: MiddlewareDataSource) {

    suspend fun fetchCategoryData(url: String?): Result2<CategoryPageEntity> {
        // The url is passed on as given, even when it is null. Any failure drops the source's
        // error and returns a fixed ErrorModel message instead.
        return when (val result = middlewareDataSource.getCategoryPage(url)) {
            is Success -> Success(categoryPageResponseToEntityMapper.mapToEntity(result.data))
            is Error -> Error(ErrorModel("Could not fetch the data"))
        }

    }
}
