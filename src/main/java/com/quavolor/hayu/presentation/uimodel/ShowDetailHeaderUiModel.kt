/*
 * Gathers what a show detail header needs: a header type, call-to-action text, trailer URL, id and
 * thumbnail, the show, and an optional episode.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.CallToActionEntity
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailHeaderType

/**
 * Extends no DataUiModel; episodeDataUiModel and callToAction may be null, and autoplay is the
 * only mutable field.
 */
data class ShowDetailHeaderUiModel(
    val type: ShowDetailHeaderType,
    val cta: String,
    var autoplay: Boolean,
    val trailerVideoUrl: String,
    val trailerExternalId: String,
    val trailerThumbnail: HayuImageUrl,
    val showDataUiModel: ShowDataUiModel,
    val episodeDataUiModel: EpisodeDataUiModel?,
    val callToAction: CallToActionEntity?
)
