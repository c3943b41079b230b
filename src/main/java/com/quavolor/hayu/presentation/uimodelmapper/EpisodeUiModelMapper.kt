/*
 * Converts an episode entity into the episode UI model by copying most fields directly, wrapping
 * the image in HayuImageUrl and deriving a display percentage from the watched progress.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import unnamed.ProgressConverter

class EpisodeUiModelMapper {
    /**
     * The positional 0 is a fixed value that is not taken from the entity. Progress below 97 is
     * rounded up before conversion, so 42.1 becomes 43.0 before it is passed to ProgressConverter.
     */
    fun map(from: EpisodeEntity) = EpisodeDataUiModel(
        from.id,
        from.externalId,
        from.title,
        from.episodeNumber,
        from.seasonNumber,
        from.description,
        from.date,
        from.cta,
        from.isAvailable,
        from.label,
        HayuImageUrl(from.image),
        from.videoUrl,
        0,
        from.isDownloadable,
        // Progress of 97% or more is shown as fully watched
        playPercentage = if (from.percentage >= 97) 100
        else ProgressConverter.convert(Math.ceil(from.percentage)),
        playPosition = from.playPosition,
        videoDuration = from.duration,
        rating = from.rating,
        releaseDate = from.releaseDate,
        isActive = from.isActive,
        isTrailer = from.isTrailer
    )
}
