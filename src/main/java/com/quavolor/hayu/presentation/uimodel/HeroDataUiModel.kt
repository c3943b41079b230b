/*
 * Display data for a hero item as a DataUiModel, carrying its call-to-action model.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.data.mw.apimodel.CallToActionApiModel
import com.quavolor.hayu.domain.model.HayuImageUrl

/**
 * isFavourite is a var, so changing it also changes equals and hashCode results.
 */
data class HeroDataUiModel(
    val id: String,
    val title: String,
    val description: String,
    val cta: String,
    val imageUrl: HayuImageUrl,
    val externalId: String,
    var isFavourite: Boolean,
    val callToAction: CallToActionApiModel
) : DataUiModel()
