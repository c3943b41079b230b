/*
 * Endboard item data: an optional episode or show, with trailer fields that default to empty
 * strings.
 */
package com.quavolor.hayu.domain.model.dataentity

data class EndboardItemEntity(
    val title: String? = "",
    val cta : String? = "",
    val episode: EpisodeEntity?,
    val show: ShowEntity?,
    val trailerExternalId: String="",
    val trailerMediaUrl : String = "",
    val trailerThumbnailUrl: String = ""
)
