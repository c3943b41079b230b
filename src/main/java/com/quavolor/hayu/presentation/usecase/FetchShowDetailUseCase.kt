/*
 * Fetches the details of one show by id and content type from the middleware data source and maps
 * them into a show detail UI model. Errors from the data source are forwarded unchanged.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailDataUiModel
import com.quavolor.hayu.presentation.uimodelmapper.ShowDetailDataUiModelMapper
import unnamed.Result2

class FetchShowDetailUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val showDetailDataUiModelMapper: ShowDetailDataUiModelMapper
    ) {

    /**
     * The type is forwarded alongside the id without being checked here.
     */
    suspend operator fun invoke(showId: String, type: DataContentType): Result2<ShowDetailDataUiModel> {
        return when (val getShowDetailResult = middlewareDataSource.getShowDetail(showId, type)) {
            is Result2.Success ->{
                Result2.Success(showDetailDataUiModelMapper.map(getShowDetailResult.data))
            }

            is Result2.Error -> Result2.Error((getShowDetailResult.error))
        }
    }
}
