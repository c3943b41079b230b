/*
 * Holds one episode's display data as a data class extending DataUiModel; only label,
 * downloadState, downloadPercentage and showTitle can change after construction.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.RatingEntity

/**
 * Generated equals and hashCode cover every constructor field, including the vars, so updating
 * download progress on an instance changes its equality and hash.
 */
data class EpisodeDataUiModel
    (
    val id: String,
    val externalId: String,
    val title: String,
    val episodeNumber: Int = 0,
    val seasonNumber: Int = 0,
    val description: String,
    val date: String,
    val cta: String,
    val isAvailable: Boolean,
    var label: String = "",
    val imageUrl: HayuImageUrl,
    val mediaUrl: String,
    val progress: Int = 0,
    val isDownloadable: Boolean,
    var downloadState: Int = -1,
    var downloadPercentage: Int = 0,
    val playPercentage: Int = 0,
    val playPosition: Int = 0,
    val videoDuration: Long = 0L,
    val rating: RatingEntity,
    val releaseDate: String = "",
    val isActive: Boolean = false,
    val isTrailer: Boolean = false,
    var showTitle: String = ""
) : DataUiModel()
