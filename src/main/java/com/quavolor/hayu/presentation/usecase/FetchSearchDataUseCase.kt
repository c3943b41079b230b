/*
 * Runs a search for the given query text against the middleware data source and maps the response
 * into a search query entity. Failures are reported with a fixed message, so the source error's
 * detail is lost.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.SearchQueryEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2
import unnamed.SearchQueryResponseToEntityMapper

/**
 * fetches search data from middleware datasource
 */
class FetchSearchDataUseCase(
    private val searchQueryResponseToEntityMapper: SearchQueryResponseToEntityMapper,
    private val middlewareDataSource: MiddlewareDataSource
) {

    /**
     * fetches search query page data
     * @return Result2<SearchQueryEntity>
     */
    suspend operator fun invoke(query: String): Result2<SearchQueryEntity> {
        // The query string goes to the data source exactly as given. This use case neither trims
        // nor checks it, so an empty query is forwarded too.
        return when (val fetchAuthDataResult = middlewareDataSource.getSearchQuery(query)) {
            is Result2.Success -> {
                Result2.Success(searchQueryResponseToEntityMapper.map(fetchAuthDataResult.data))
            }
            is Result2.Error -> {
                Result2.Error(ErrorModel("Could not fetch the data"))

            }
        }
    }
}
