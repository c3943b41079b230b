/*
 * Immutable DataUiModel for one search suggestion: id, title, description, season number as text,
 * and image.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl

data class SearchSuggestionDataUiModel(
    val id: String,
    val title: String,
    val description: String,
    val seasonNumber: String,
    val imageUrl: HayuImageUrl
) : DataUiModel()
