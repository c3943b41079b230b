package unnamed

import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel
import com.quavolor.hayu.presentation.uimodel.SuggestionEnboardUiModel

/**
 * The player's data for the endboard's next episode, with the show fields of the episode that was
 * playing.
 */
fun EpisodeEndboardUiModel.toEpisodePlayerDataModel(
    showId: String,
    showExternalId: String,
    showTitle: String,
    showDescription: String,
    seasonNumber: Int,
    categories: String
): EpisodePlayerDataModel = EpisodePlayerDataModel(
    playerTitle = showTitle,
    playerDescription = "$label: $title",
    showTitle = showTitle,
    showDescription = showDescription,
    videoUrl = mediaUrl,
    videoThumbnail = image,
    showRating = rating,
    categories = categories,
    currentEpisodeId = id,
    currentEpisodeExternalId = externalId,
    episodeTitle = title,
    episodeDescription = description,
    seasonNumber = seasonNumber,
    episodeNumber = episodeNumber,
    releaseDate = date,
    showId = showId,
    showExternalId = showExternalId,
    videoDuration = videoDuration
)

/**
 * The player's data for a suggested episode of another show.
 */
fun SuggestionEnboardUiModel.toSuggestionPlayerDataModel(): BasePlayerDataModel = EpisodePlayerDataModel(
    playerTitle = showTitle,
    playerDescription = "$label: $title",
    showTitle = showTitle,
    showDescription = showDescription,
    videoUrl = mediaUrl,
    videoThumbnail = image,
    showRating = rating,
    categories = categories,
    currentEpisodeId = id,
    currentEpisodeExternalId = externalId,
    episodeTitle = title,
    episodeDescription = description,
    seasonNumber = seasonNumber,
    episodeNumber = episodeNumber,
    releaseDate = date,
    showId = showId,
    showExternalId = showExternalId,
    videoDuration = videoDuration
)
