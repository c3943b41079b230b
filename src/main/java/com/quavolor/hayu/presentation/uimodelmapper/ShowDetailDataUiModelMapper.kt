/*
 * Converts a show detail entity into the UI model for the show detail screen: a header, the season
 * picker state, the episode content list and the carousels to render. map builds the header first
 * through getHeader, which hands the show and episode to the injected mappers and translates the
 * header type. It then builds the season list and passes the episodes, together with the show
 * title taken from the mapped header, to the season content mapper. The header must exist before
 * the content list because that title comes from it. Featured and module carousels go through the
 * module mapper, and unknown ones are dropped.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.CallToActionEntity
import com.quavolor.hayu.domain.model.dataentity.ShowDetailEntity
import com.quavolor.hayu.domain.model.dataentity.ShowHeaderEntity
import com.quavolor.hayu.domain.model.dataentity.ShowHeaderEntityType
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.ShowDetailHeaderUiModel
import com.quavolor.hayu.presentation.uimodel.data.SeasonInfoUiModel
import com.quavolor.hayu.presentation.uimodel.data.SeasonItemModel
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailHeaderType

class ShowDetailDataUiModelMapper(
    private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper,
    private val seasonContentDetailUiModelMapper: SeasonContentDetailUiModelMapper,
    private val episodeUiModelMapper: EpisodeUiModelMapper,
    private val showUiModelMapper: ShowUiModelMapper
) {

    /**
     * Copies header fields across and wraps the trailer thumbnail in HayuImageUrl; the episode is
     * mapped only when one is present.
     */
    private fun getHeader(entity: ShowHeaderEntity): ShowDetailHeaderUiModel {

        val headerType = getHeaderType(entity.showHeaderType)
        val cta = entity.cta
        val autoplay = entity.autoplay
        val trailerUrl = entity.trailerUrl
        val trailerExternalId = entity.trailerExternalId
        val trailerThumbnail = HayuImageUrl(entity.trailerThumbnail)
        val showDataUiModel = showUiModelMapper.map(entity.showEntity)
        val episodeUiModel = entity.episodeEntity?.let { episodeUiModelMapper.map(it) }
        val callToAction = entity.callToAction

        // Built even when callToAction is null, so the header always gets an object, with all four
        // fields null in that case.
        val callToActionEntity = CallToActionEntity(
            callToAction?.image,
            callToAction?.label,
            callToAction?.url,
            callToAction?.type
        )
        return ShowDetailHeaderUiModel(
            headerType,
            cta,
            autoplay,
            trailerUrl,
            trailerExternalId,
            trailerThumbnail,
            showDataUiModel,
            episodeUiModel,
            callToActionEntity
        )
    }

    /**
     * Matching values map by the same name; null and any unlisted value fall back to
     * UNSUBSCRIBED_NO_TRAILER.
     */
    private fun getHeaderType(type: ShowHeaderEntityType?): ShowDetailHeaderType {
        return when (type) {
            ShowHeaderEntityType.UNSUBSCRIBED_AUTOPLAY_TRAILER -> ShowDetailHeaderType.UNSUBSCRIBED_AUTOPLAY_TRAILER
            ShowHeaderEntityType.UNSUBSCRIBED_NO_TRAILER -> ShowDetailHeaderType.UNSUBSCRIBED_NO_TRAILER
            ShowHeaderEntityType.SUBSCRIBED_EPISODE_AVAILABLE_SHOW_NOT_WATHCED -> ShowDetailHeaderType.SUBSCRIBED_EPISODE_AVAILABLE_SHOW_NOT_WATHCED
            ShowHeaderEntityType.SUBSCRIBED_EPISODE_AVAILABLE_SHOW_WATHCED -> ShowDetailHeaderType.SUBSCRIBED_EPISODE_AVAILABLE_SHOW_WATHCED
            ShowHeaderEntityType.SUBSCRIBED_EPISODE_COMING_SOON -> ShowDetailHeaderType.SUBSCRIBED_EPISODE_COMING_SOON
            ShowHeaderEntityType.SUBSCRIBED_AUTOPLAY_TRAILER -> ShowDetailHeaderType.SUBSCRIBED_AUTOPLAY_TRAILER
            else -> ShowDetailHeaderType.UNSUBSCRIBED_NO_TRAILER
        }
    }

    fun map(from: ShowDetailEntity): ShowDetailDataUiModel {

        // checkNotNull throws IllegalStateException when the entity has no header.
        val header = getHeader(checkNotNull(from.header))

        val seasonItemModelList = ArrayList<SeasonItemModel>()
        var currentSeason: SeasonItemModel? = null
        // A missing number or id becomes an empty string; if several seasons are active, the last
        // one wins as current.
        if (!from.seasons.isNullOrEmpty()) {
            from.seasons?.forEach { seasonInfo ->
                val model = SeasonItemModel(seasonInfo.number ?: "", seasonInfo.id ?: "")
                if (seasonInfo.active == true) currentSeason = model
                seasonItemModelList.add(model)
            }
            // With no active season the first one is current, e.g. seasons 1 and 2 with neither
            // active makes season 1 current.
            if (currentSeason == null) currentSeason = seasonItemModelList[0]
        }

        val contentDetailList = seasonContentDetailUiModelMapper.map(
            from.episodes,
            header.showDataUiModel.title
        )


        val modules = ArrayList<CarouselUiModel>()
        val featuredCarousel = moduleEntityUiModelMapper.map(from.featured)
        // The featured carousel is kept only when its type is known, so modules holds zero or one
        // item.
        if (featuredCarousel.carouselUiType != CarouselUiType.UNKNOWN)
            modules.add(featuredCarousel)

        // When modules is null, the result below is only the featured carousel, or an empty list.
        val moduleCarousels = from.modules?.map { moduleEntityUiModelMapper.map(it) }

        // filter out unknown carousels
        // filtered carousels are added before the featured carousel
        val carouselsForRendering =
            moduleCarousels?.filter { it.carouselUiType != CarouselUiType.UNKNOWN }?.plus(modules) ?: modules

        // currentSeason is set only inside the non-empty seasons branch, so a null or empty
        // seasons list makes this checkNotNull throw.
        return ShowDetailDataUiModel(
            header,
            SeasonInfoUiModel(checkNotNull(currentSeason), seasonItemModelList),
            contentDetailList,
            carouselsForRendering
        )
    }

}
