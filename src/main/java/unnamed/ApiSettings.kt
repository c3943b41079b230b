/*
 * Builds an EndboardEntity field by field from the middleware answer. Missing top-level texts and
 * trailer fields become empty strings. The episode and show are mapped only when present, by the
 * two injected mappers, with the show's images at the four-by-three ratio.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.EndboardApiResponse
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.EndboardEntity
import com.quavolor.hayu.domain.model.dataentity.EndboardItemEntity
import com.quavolor.hayu.domain.model.dataentity.EndboardType

/**
 * Maps the middleware's endboard answer into an [EndboardEntity]. An unknown endboard type or a
 * missing item gives null.
 */
class ApiSettings(
    private val episodeApiModelToEntityMapper: EpisodeMapper,
    private val showApiModelToEntityMapper: ShowEntityMapper
) {

    fun mapEndboard(from: EndboardApiResponse): EndboardEntity? {
        // The type is checked before the item. A null type is passed on as an empty string, so
        // fromString alone decides whether the endboard is kept.
        val type = EndboardType.fromString(from.type ?: "") ?: return null
        val item = from.endboardItem ?: return null
        // Each trailer field falls back on its own, so a trailer with only a media URL still
        // yields empty id and thumbnail strings.
        return EndboardEntity(
            type = type,
            subscribeTitle = from.subscribeTitle ?: "",
            subscribeDescription = from.subscribeDescription ?: "",
            subscribeCta = from.subscribeCta ?: "",
            cta = from.cta ?: "",
            endboardItem = EndboardItemEntity(
                title = item.title,
                cta = item.cta,
                episode = item.episode?.let { episodeApiModelToEntityMapper.toEpisodeEntity(it) },
                show = item.show?.let { showApiModelToEntityMapper.toShowEntity(it, ImageRatio.FOUR_BY_THREE) },
                trailerExternalId = item.trailer?.externalId ?: "",
                trailerMediaUrl = item.trailer?.mediaUrl ?: "",
                trailerThumbnailUrl = item.trailer?.mediaThumbnail ?: ""
            )
        )
    }
}
