/*
 * Fetches season content detail from the middleware by url and maps it, together with a season id,
 * into a CarouselUiModel. Both success and failure come back as Result2.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodelmapper.SeasonContentDetailUiModelMapper
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class FetchEpisodesForSeasonUseCase (
    private val middlewareDataSource: MiddlewareDataSource,
    private val seasonContentDetailUiModelMapper: SeasonContentDetailUiModelMapper
) {

    /**
     * Only url decides what is fetched. seasonId is never sent to the data source; it goes to the
     * mapper along with the response, and any failure becomes a fixed error message.
     */
    suspend fun fetchEpisodesForSeason(url: String, seasonId: String): Result2<CarouselUiModel> {
        return when (val result = middlewareDataSource.getSeasonContentDetail(url)) {
            is Success -> {
                Success(
                    seasonContentDetailUiModelMapper.map(result.data, seasonId)
                )
            }
            is Error -> Error(ErrorModel("Could not fetch the data"))
        }
    }

}
