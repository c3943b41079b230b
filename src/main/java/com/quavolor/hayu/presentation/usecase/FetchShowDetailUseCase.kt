package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailDataUiModel
import com.quavolor.hayu.presentation.uimodelmapper.ShowDetailDataUiModelMapper
import unnamed.Result

class FetchShowDetailUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val showDetailDataUiModelMapper: ShowDetailDataUiModelMapper
    ) {

    /**
     * showId and type go to the data source unchanged; nothing is validated here.
     */
    suspend operator fun invoke(showId: String, type: DataContentType): Result<ShowDetailDataUiModel> {
        // On failure the data source's error is passed through unchanged.
        return when (val getShowDetailResult = middlewareDataSource.getShowDetail(showId, type)) {
            is Result.Success ->{
                Result.Success(showDetailDataUiModelMapper.map(getShowDetailResult.data))
            }

            is Result.Error -> Result.Error((getShowDetailResult.error))
        }
    }
}
