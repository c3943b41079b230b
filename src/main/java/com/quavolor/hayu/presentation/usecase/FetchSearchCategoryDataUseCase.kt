/*
 * Loads the search category page from the middleware data source and maps it to a search page
 * entity. On success the caller gets the mapped entity. On failure the source error is discarded
 * and a fixed error message is returned instead.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.SearchPageEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2
import unnamed.SearchPageEntityMapper

/**
 * fetches search category data from middleware datasource
 */
class FetchSearchCategoryDataUseCase(
    private val searchPageResponseToEntityMapper: SearchPageEntityMapper,
    private val middlewareDataSource: MiddlewareDataSource
) {

    /**
     * fetches search category page data
     * @return Result2<SearchPageEntity>
     */
    suspend operator fun invoke(): Result2<SearchPageEntity> {
        return when (val fetchAuthDataResult = middlewareDataSource.getSearchCategoryPage()) {
            is Result2.Success -> {
                // The mapper is applied only to the payload of a success result.
                Result2.Success(searchPageResponseToEntityMapper.map(fetchAuthDataResult.data))
            }
            is Result2.Error -> {
                Result2.Error(ErrorModel("Could not fetch the data"))

            }
        }
    }
}
