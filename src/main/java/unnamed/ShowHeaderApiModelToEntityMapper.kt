/*
 * Builds a ShowHeaderEntity field by field, handing the show and the episode to their own mappers
 * and filling each absent text field with an empty string.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ShowHeaderApiModel
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.CallToActionEntity
import com.quavolor.hayu.domain.model.dataentity.CallToActionType
import com.quavolor.hayu.domain.model.dataentity.ShowEntity
import com.quavolor.hayu.domain.model.dataentity.ShowHeaderEntity
import com.quavolor.hayu.domain.model.dataentity.ShowHeaderEntityType

/**
 * Maps the header of a show page: its type code ("SH-1".."SH-6"), the show, the episode to offer
 * and the trailer.
 */
class ShowHeaderApiModelToEntityMapper(
    private val showApiModelToEntityMapper: ShowEntityMapper,
    private val episodeApiModelToEntityMapper: EpisodeMapper
) {

    /**
     * A missing show becomes an empty ShowEntity, while a missing episode or call to action stays
     * null; the show is mapped with 16:9 images.
     */
    fun map(from: ShowHeaderApiModel): ShowHeaderEntity = ShowHeaderEntity(
        showHeaderType = ShowHeaderEntityType.fromString(from.showHeaderType ?: ""),
        cta = from.cta ?: "",
        autoplay = from.autoplay,
        episodeEntity = from.episode?.let { episodeApiModelToEntityMapper.toEpisodeEntity(it) },
        showEntity = from.show?.let { showApiModelToEntityMapper.toShowEntity(it, ImageRatio.SIXTEEN_BY_NINE) } ?: ShowEntity(),
        trailerUrl = from.trailer?.mediaUrl ?: "",
        trailerThumbnail = from.trailer?.mediaThumbnail ?: "",
        trailerExternalId = from.trailer?.externalId ?: "",
        callToAction = from.callToAction?.let {
            // The call to action's type falls back to "button" when the type or its id is absent.
            CallToActionEntity(it.image ?: "", it.label ?: "", it.url ?: "", CallToActionType(it.type?.id ?: "button"))
        }
    )
}
