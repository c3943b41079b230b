/*
 * Copies the episode's media URL, image, rating, ids, season and episode numbers, release date and
 * duration into an EpisodePlayerDataModel. The caller supplies the show's title and id and the
 * episode's texts and label.
 */
package unnamed

import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel

/**
 * Builds the player data of a bookmarked episode for the home screen's Watch Next row.
 */
object EpisodePlayerDataFactory {
    fun create(
        episode: EpisodeDataUiModel,
        showTitle: String,
        showId: String,
        episodeTitle: String,
        episodeDescription: String,
        label: String
    ): EpisodePlayerDataModel {
        // The show title fills both the player and show titles, and episodeDescription fills both
        // descriptions. showDescription, categories and showExternalId are not passed, so they
        // keep the model's defaults.
        return EpisodePlayerDataModel(
            playerTitle = showTitle,
            playerDescription = episodeDescription,
            showTitle = showTitle,
            videoUrl = episode.mediaUrl,
            videoThumbnail = episode.imageUrl,
            showRating = episode.rating,
            currentEpisodeId = episode.id,
            currentEpisodeExternalId = episode.externalId,
            episodeTitle = episodeTitle,
            episodeDescription = episodeDescription,
            seasonNumber = episode.seasonNumber,
            episodeNumber = episode.episodeNumber,
            releaseDate = episode.releaseDate,
            label = label,
            showId = showId,
            videoDuration = episode.videoDuration
        )
    }
}
