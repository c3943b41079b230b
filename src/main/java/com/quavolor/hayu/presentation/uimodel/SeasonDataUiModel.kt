/*
 * Immutable DataUiModel for one season: id, title, description, season number kept as a String,
 * and image.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl

data class SeasonDataUiModel(
    val id: String,
    val title: String,
    val description: String,
    val seasonNumber: String,
    val imageUrl: HayuImageUrl
) : DataUiModel()
