/*
 * Loads the home page from the middleware data source and, on success, converts the response into
 * a HomePageEntity with HomePageEntityMapper.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.HomePageEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.HomePageEntityMapper
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class FetchHomeDataUseCase(
    private val homePageResponseToEntityMapper: HomePageEntityMapper,
    private val middlewareDataSource: MiddlewareDataSource
) {

    suspend fun fetchHomeData(): Result2<HomePageEntity> {
        // getHome takes no arguments. Any failure is replaced by a fixed ErrorModel message, and
        // the source's own error is dropped.
        return when (val result = middlewareDataSource.getHome()) {
            is Success -> {
                Success(
                    homePageResponseToEntityMapper.toEntity(result.data)
                )
            }
            is Error -> Error(ErrorModel("Could not fetch the data"))
        }
    }
}
