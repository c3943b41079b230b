/*
 * Flattens episode and trailer player models into analytics payloads: prop/eVar maps, small event
 * maps, String-only maps, and Bundles for general and fb_-prefixed events. Episode functions read
 * show, season, episode, release and subtitle state from EpisodePlayerDataModel, while trailer
 * versions fill the same keys from showId, showTitle and playerTitle. Each call builds a fresh map
 * or Bundle and shares no state. episodeBundle and trailerBundle set length_played to start, and
 * putLengthPlayed can overwrite it afterwards; stream_type is offline only when episodeBundle gets
 * isOffline true.
 */
package unnamed

import android.os.Bundle
import unnamed.bundleOf
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel
import java.util.Locale

/**
 * Converts a [EpisodePlayerDataModel] to analytics params map.
 *
 * @param isDownloaded true if the episode is to be played offline by downloaded files otherwise false.
 */
internal fun EpisodePlayerDataModel.episodeAnalyticsMap(isDownloaded: Boolean = false): Map<String, Any?> {
    // Most values appear twice, under an s.prop key and an eVar key. The label "show | season |
    // episode" is lowercased with Locale.ROOT so the result does not depend on the device locale;
    // for example, showTitle Show, season 2 and episode 5 give show | 2 | 5. isDownloaded selects
    // downloaded or ondemand for both s.prop25 and eVar54. s.prop28 is true- followed by the
    // subtitle language when subtitles are enabled, for example true-en, and otherwise false.
    // Values are typed Any?, so numbers are stored as numbers.
    return mapOf(
        "s.prop50" to videoDuration,
        "s.prop23" to try {
            // If splitting videoUrl or taking its first piece throws, this key gets an empty
            // string and the map is still built; eVar52 uses the same guard.
            videoUrl.split(*charArrayOf()).first() } catch (e: Exception) {
            "" },
        "s.prop61" to videoUrl,
        "s.prop24" to "$showTitle | $seasonNumber | $episodeNumber".lowercase(Locale.ROOT),
        "s.prop60" to episodeTitle.lowercase(Locale.ROOT),
        "s.prop59" to "episode",
        "s.prop25" to if (isDownloaded) "downloaded" else "ondemand",
        "s.prop27" to "continuous",
        "s.prop32" to "exoplayer",
        "s.prop33" to releaseDate,
        "s.prop34" to showTitle.lowercase(Locale.ROOT),
        "s.prop35" to "",
        "s.prop36" to showId,
        "s.prop37" to categories,
        "s.prop38" to episodeNumber,
        "s.prop39" to episodeTitle,
        "s.prop31" to currentEpisodeId,
        "s.prop40" to seasonNumber,
        "eVar23" to releaseDate,
        "eVar47" to showTitle.lowercase(Locale.ROOT),
        "eVar25" to "exoplayer",
        "eVar48" to "",
        "eVar35" to showId,
        "eVar49" to categories,
        "eVar56" to "",
        "eVar50" to episodeTitle,
        "eVar22" to seasonNumber,
        "eVar51" to currentEpisodeId,
        "eVar30" to "$showTitle | $seasonNumber | $episodeNumber".lowercase(
            Locale.ROOT
        ),
        "eVar54" to if (isDownloaded) "downloaded" else "ondemand",
        "eVar28" to "episode",
        "eVar20" to episodeTitle.lowercase(Locale.ROOT),
        "eVar55" to videoUrl,
        "eVar52" to try {
            videoUrl.split(*charArrayOf()).first() } catch (e: Exception) {
            "" },
        "s.prop28" to if (playerViewSavedState.isSubtitleEnabled) "true-" + playerViewSavedState.subtitleLanguage else "false"
    )
}

/**
 * Converts a [TrailerPlayerDataModel] to analytics params map.
 */
internal fun TrailerPlayerDataModel.trailerAnalyticsMap(): Map<String, Any?> {
    // Trailer payload with fixed trailer, ondemand and continuous values; showId fills s.prop31,
    // s.prop36, eVar35 and eVar51. Lowercasing is selective here: s.prop34 and eVar47 keep
    // showTitle's case, while eVar49 lowercases categories.
    return mapOf(
        "s.prop23" to try {
            // Same guard as the episode map, so any exception gives an empty string.
            videoUrl.split(*charArrayOf()).first() } catch (e: Exception) {
            "" },
        "s.prop61" to videoUrl,
        "s.prop24" to showTitle.lowercase(Locale.ROOT),
        "s.prop60" to playerTitle.lowercase(Locale.ROOT),
        "s.prop59" to "trailer",
        "s.prop25" to "ondemand",
        "s.prop27" to "continuous",
        "s.prop32" to "exoplayer",
        "s.prop35" to "trailer",
        "s.prop36" to showId,
        "s.prop34" to showTitle,
        "s.prop37" to categories,
        "s.prop31" to showId,
        "eVar47" to showTitle,
        "eVar25" to "exoplayer",
        "eVar48" to "trailer",
        "eVar35" to showId,
        "eVar49" to categories.lowercase(Locale.ROOT),
        "eVar56" to "",
        "eVar51" to showId,
        "eVar30" to showTitle.lowercase(Locale.ROOT),
        "eVar54" to "ondemand",
        "eVar28" to "trailer",
        "eVar20" to playerTitle.lowercase(Locale.ROOT),
        "eVar55" to videoUrl,
        "eVar52" to try {
            videoUrl.split(*charArrayOf()).first() } catch (e: Exception) {
            "" },
        "s.prop28" to if(playerViewSavedState.isSubtitleEnabled) "true-" + playerViewSavedState.subtitleLanguage else "false"
    )
}

/**
 * Converts a [EpisodePlayerDataModel] to event params map.
 */
internal fun EpisodePlayerDataModel.episodeEventParams(): Map<String, Any?> {
    // item_id packs show, season and episode into one bracketed string, e.g. [Show,2,5]; season
    // and episode numbers also stay unconverted under their own keys.
    return mapOf(
        "episode_title" to episodeTitle,
        "show" to showTitle,
        "series_id" to currentEpisodeExternalId,
        "season_number" to seasonNumber,
        "episode_number" to episodeNumber,
        "item_id" to "[$showTitle,$seasonNumber,$episodeNumber]"
    )
}

/**
 * Converts a [EpisodePlayerDataModel] to bundle.
 */
internal fun EpisodePlayerDataModel.episodeBundle(
    viewerPersona: String,
    isOffline: Boolean = false
): Bundle = bundleOf(
    "show_name" to showTitle,
    "show_episode" to episodeTitle,
    "show_id" to showExternalId,
    "stream_type" to if (isOffline) "offline" else "online",
    "season_number" to seasonNumber,
    "episode_number" to episodeNumber,
    "release_year" to releaseDate,
    "user_subscription_plan" to "subscribed",
    "length_played" to "start",
    "video_type" to "Episode",
    "content_ids" to currentEpisodeExternalId,
    "viewer_persona" to viewerPersona
)

/**
 * Converts a [TrailerPlayerDataModel] to bundle.
 */
internal fun TrailerPlayerDataModel.trailerBundle(viewerPersona: String): Bundle = bundleOf(
    "show_name" to showTitle,
    "show_episode" to playerTitle,
    "show_id" to showId,
    "stream_type" to "online",
    "user_subscription_plan" to "",
    "length_played" to "start",
    "video_type" to "Trailer",
    "viewer_persona" to viewerPersona
)

/**
 * Replaces the length_played value, which starts as start in episodeBundle and trailerBundle, with
 * the given progress label.
 */
internal fun Bundle.putLengthPlayed(lengthPlayed: String) {
    putString("length_played", lengthPlayed)
}

/**
 * All three id keys carry the same bracketed show, season and episode string, e.g. [Show,2,5].
 */
internal fun EpisodePlayerDataModel.facebookEpisodeBundle(): Bundle = bundleOf(
    "fb_content_type" to "media_title",
    "fb_content_id" to "[$showTitle,$seasonNumber,$episodeNumber]",
    "media_title_id" to "[$showTitle,$seasonNumber,$episodeNumber]",
    "product_catalog_id" to "[$showTitle,$seasonNumber,$episodeNumber]"
)

/**
 * The id is only the bracketed title, e.g. [Show], repeated under all three id keys.
 */
internal fun TrailerPlayerDataModel.facebookTrailerBundle(): Bundle = bundleOf(
    "fb_content_type" to "media_title",
    "fb_content_id" to "[$showTitle]",
    "media_title_id" to "[$showTitle]",
    "product_catalog_id" to "[$showTitle]"
)

/**
 * Season and episode numbers go through toString so that every value fits Map<String, String>.
 */
internal fun EpisodePlayerDataModel.episodeStringMap(): Map<String, String> = mapOf(
    "title" to playerTitle,
    "episode_number" to episodeNumber.toString(),
    "episode_title" to episodeTitle,
    "season_number" to seasonNumber.toString(),
    "series_id" to showId
)

/**
 * Holds only title and series_id, the subset of the episode string map that this trailer model
 * fills.
 */
internal fun TrailerPlayerDataModel.trailerStringMap(): Map<String, String> = mapOf(
    "title" to playerTitle,
    "series_id" to showId
)
