/*
 * DataUiModel for one show, with its ids, display texts, label and image.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl

data class ShowDataUiModel(
    val id: String,
    val externalId: String,
    val title: String,
    val description: String,
    val seasonText: String,
    val label: String,
    val imageUrl: HayuImageUrl,
    var isFavourite: Boolean = false,
    val categories: String = ""
) : DataUiModel()
