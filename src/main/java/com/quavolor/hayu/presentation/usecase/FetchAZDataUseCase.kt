/*
 * Loads the A–Z page from the middleware and turns the response into an AZPageEntity with the
 * injected mapper.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.AZPageEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.AZPageResponseToEntityMapper
import unnamed.Result2

class FetchAZDataUseCase(
    private val azPageResponseToEntityMapper: AZPageResponseToEntityMapper,
    private val middlewareDataSource: MiddlewareDataSource
)
{
    suspend operator fun invoke(): Result2<AZPageEntity> {
        // The mapper runs only on success. Any failure becomes a generic ErrorModel, and the
        // original error's details are dropped.
        return when (val result = middlewareDataSource.getAZPage()) {
            is Result2.Success -> Result2.Success(azPageResponseToEntityMapper.map(result.data))
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch the data"))
        }
    }
}
