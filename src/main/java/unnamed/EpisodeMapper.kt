/*
 * Converts one API item into an episode entity field by field, putting a fixed default in place of
 * each null so that the entity holds no nulls. The nested rating and call-to-action entities are
 * built even when their source objects are absent, in which case each of their fields is empty.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ItemApiModel
import com.quavolor.hayu.domain.model.dataentity.CallToActionEntity
import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.domain.model.dataentity.RatingEntity

/**
 * Holds no state, so one instance can map any number of items.
 */
class EpisodeMapper {

    // Missing or unparsable values fall back to empty strings, -1, 0 or false.
    fun toEpisodeEntity(from: ItemApiModel) = EpisodeEntity(
        id = from.id ?: "",
        title = from.title ?: "",
        description = from.description ?: "",
        episodeNumber = from.tvSeasonEpisodeNumber ?: -1,
        date = from.date ?: "",
        image = from.image ?: "",
        seasonNumber = from.tvSeasonNumber ?: -1,
        showId = from.showId ?: "",
        label = from.label ?: "",
        cta = from.cta ?: "",
        isAvailable = from.isAvailable ?: false,
        externalId = from.externalId ?: "",
        videoUrl = from.mediaUrl ?: "",
        isDownloadable = from.isDownloadable ?: false,
        percentage = try {
            (from.positionRel?.toDoubleOrNull() ?: 0.0) * 100
        } catch (e: Exception) {
            0.0
        },
        playPosition = try {
            from.positionAbs?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            // A value such as "12.5" fails toIntOrNull, and the play position then falls back to
            // 0.
            0
        },
        duration = try {
            (from.duration?.toDoubleOrNull() ?: 0.0).toLong()
        } catch (e: Exception) {
            // duration is parsed as a decimal and then truncated, so "1234.9" gives 1234 and "abc"
            // gives 0.
            0
        },
        releaseDate = from.pubDate ?: "",
        rating = RatingEntity(
            label = from.rating?.label ?: "",
            description = from.rating?.description ?: "",
            toolTipLabel = from.rating?.toolTipLabel ?: ""
        ),
        callToAction = CallToActionEntity(
            image = from.callToAction?.image ?: "",
            label = from.callToAction?.label ?: "",
            url = from.callToAction?.url ?: ""
        ),
        isTrailer = from.isTrailer ?: false,
        isActive = from.isActive ?: false
    )
}
