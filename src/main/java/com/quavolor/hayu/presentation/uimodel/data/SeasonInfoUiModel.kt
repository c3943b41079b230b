/*
 * Pairs the chosen season with all seasons; the list defaults to empty.
 */
package com.quavolor.hayu.presentation.uimodel.data

data class SeasonInfoUiModel(
    val selectedSeason: SeasonItemModel,
    val seasons: List<SeasonItemModel> = emptyList()
)
