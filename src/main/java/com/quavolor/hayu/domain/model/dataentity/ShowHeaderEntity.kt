/*
 * Pairs a required ShowEntity with the header's kind, an optional episode, trailer fields and a
 * call to action; showHeaderType and callToAction are nullable but default to non-null values.
 */
package com.quavolor.hayu.domain.model.dataentity

data class ShowHeaderEntity(
    val showHeaderType: ShowHeaderEntityType? = ShowHeaderEntityType.UNKNOWN,
    val cta: String = "",
    val autoplay: Boolean = false,
    val episodeEntity: EpisodeEntity? = null,
    val showEntity: ShowEntity,
    val trailerUrl: String = "",
    val trailerThumbnail: String = "",
    val trailerExternalId: String = "",
    val callToAction: CallToActionEntity? = CallToActionEntity("", "", "", null)
)
