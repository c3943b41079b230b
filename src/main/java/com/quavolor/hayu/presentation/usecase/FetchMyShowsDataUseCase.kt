/*
 * Loads the my-shows page from the middleware data source and converts it into a domain entity
 * with the injected mapper. A successful response is mapped. Any failure is replaced by a fixed
 * error, so callers get no detail from the underlying error.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.MyShowsPageEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.MyShowsPageResponseToEntityMapper
import unnamed.Result2

/**
 * fetches my shows data from middleware datasource
 */
class FetchMyShowsDataUseCase(
    private val myshowsPageResponseToEntityMapper: MyShowsPageResponseToEntityMapper,
    private val middlewareDataSource: MiddlewareDataSource
) {

    /**
     * fetches page data
     * @return Result2<MyShowsPageEntity>
     */
    suspend operator fun invoke(): Result2<MyShowsPageEntity> {
        return when (val fetchAuthDataResult = middlewareDataSource.getMyShowsPage()) {
            is Result2.Success -> {
                // Mapping runs only on the success branch, so the mapper never receives a failed
                // response.
                Result2.Success(myshowsPageResponseToEntityMapper.map(fetchAuthDataResult.data))
            }

            is Result2.Error -> {
                Result2.Error(ErrorModel("Could not fetch the data"))

            }
        }
    }
}
