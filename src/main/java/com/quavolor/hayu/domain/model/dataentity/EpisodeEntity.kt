package com.quavolor.hayu.domain.model.dataentity

/**
 * Domain data entity for an episode.
 */
data class EpisodeEntity(
    override val id: String,
    override val title: String,
    override val description: String,
    val episodeNumber: Int,
    val date: String,
    val image: String,
    val seasonNumber: Int,
    val showId: String,
    val label: String,
    val cta: String,
    val isAvailable: Boolean,
    val externalId: String,
    val videoUrl: String,
    val isDownloadable: Boolean,
    val percentage: Double,
    val playPosition: Int,
    val duration: Long,
    val releaseDate: String,
    val rating: RatingEntity,

    val callToAction: CallToActionEntity,
    val isActive: Boolean = false,
    val isTrailer: Boolean = false
) : BaseItemEntity(id, title, description)
