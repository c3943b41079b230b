package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.MyShowsPageEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.MyShowsPageResponseToEntityMapper
import unnamed.Result

/**
 * fetches my shows data from middleware datasource
 */
class FetchMyShowsDataUseCase(
    private val myshowsPageResponseToEntityMapper: MyShowsPageResponseToEntityMapper,
    private val middlewareDataSource: MiddlewareDataSource
) {

    /**
     * fetches page data
     * @return Result<MyShowsPageEntity>
     */
    suspend operator fun invoke(): Result<MyShowsPageEntity> {
        return when (val fetchAuthDataResult = middlewareDataSource.getMyShowsPage()) {
            is Result.Success -> {
                // The mapper runs only on success.
                Result.Success(myshowsPageResponseToEntityMapper.map(fetchAuthDataResult.data))
            }

            is Result.Error -> {
                // The data source's own error is discarded, so callers only ever see this fixed
                // message and cannot tell failure causes apart.
                Result.Error(ErrorModel("Could not fetch the data"))

            }
        }
    }
}
