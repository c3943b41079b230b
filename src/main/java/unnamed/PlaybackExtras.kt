/*
 * Copies an episode card and its show's fields into the player's data model in one call; the
 * player description is the only field that is computed.
 */
package unnamed

import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel

/**
 * Builds the extras that start the player for one episode of a show page: the episode's card model
 * plus the fields of its show.
 */
object PlaybackExtras {
    /**
     * showContentId becomes the show's external id, while showTitle fills both the player title
     * and the show title.
     */
    fun create(
        model: EpisodeDataUiModel,
        showId: String,
        showContentId: String,
        showTitle: String,
        showDescription: String,
        categories: String
    ): EpisodePlayerDataModel {
        // The player description joins the call to action and the episode title, so a cta of
        // "Watch" and a title of "Pilot" give "Watch: Pilot".
        return EpisodePlayerDataModel(
            playerTitle = showTitle,
            playerDescription = model.cta + ": " + model.title,
            showTitle = showTitle,
            showDescription = showDescription,
            videoUrl = model.mediaUrl,
            videoThumbnail = model.imageUrl,
            showRating = model.rating,
            categories = categories,
            currentEpisodeId = model.id,
            currentEpisodeExternalId = model.externalId,
            episodeTitle = model.title,
            episodeDescription = model.description,
            seasonNumber = model.seasonNumber,
            episodeNumber = model.episodeNumber,
            releaseDate = model.releaseDate,
            showId = showId,
            showExternalId = showContentId,
            videoDuration = model.videoDuration
        )
    }
}
