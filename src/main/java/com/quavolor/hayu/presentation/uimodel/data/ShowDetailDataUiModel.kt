/*
 * Gathers show detail data: an optional header, season info, an optional episode carousel and
 * optional module carousels.
 */
package com.quavolor.hayu.presentation.uimodel.data

import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDetailHeaderUiModel

data class ShowDetailDataUiModel(
    val showDetailHeaderUiModel: ShowDetailHeaderUiModel?,
    val seasonInfoListUiModel: SeasonInfoUiModel,
    val episodeDataUiModel: CarouselUiModel?,
    val modulesData: List<CarouselUiModel>?
)
