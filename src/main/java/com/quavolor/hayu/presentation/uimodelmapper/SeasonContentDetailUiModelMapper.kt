/*
 * Turns a module entity into an episode carousel for a season, stamping the given show title onto
 * every episode. A null module, a non-episode module or an empty item list yields an UNKNOWN
 * carousel.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel

class SeasonContentDetailUiModelMapper(
  private val episodeUiModelMapper: EpisodeUiModelMapper
) {

  fun map(entity: ModuleEntity?, showTitle: String) : CarouselUiModel {
    return when {
      entity == null -> return CarouselUiModel(CarouselUiType.UNKNOWN)
      else -> {
        when (entity.itemType) {
          ItemType.EPISODE -> {
            if (entity.itemList.isNotEmpty()) {
              val episodeList = mutableListOf<EpisodeDataUiModel>()
              // Items that are not EpisodeEntity are skipped, so a non-empty list with no episodes
              // still produces a carousel with an empty episode list.
              entity.itemList
                .filterIsInstance<EpisodeEntity>()
                .forEach {
                  // The caller's show title replaces whatever the episode mapper set.
                  episodeUiModelMapper.map(it).apply {
                    this.showTitle = showTitle
                  }.let { episodeDataUiModel ->
                    episodeList.add(episodeDataUiModel)
                  }
                }
              // A SMALL rail gives CP2_EPISODE, and every other rail type gives CP2_EPISODE_LARGE.
              CarouselUiModel(
                carouselUiType = if (entity.type == RailType.SMALL) CarouselUiType.CP2_EPISODE else CarouselUiType.CP2_EPISODE_LARGE,
                carouselTitle = entity.title,
                carouselDescription = entity.description,
                imageRatio = entity.imageRatio,
                dataUiModelList = episodeList.toList()
              )
            } else {
              CarouselUiModel(CarouselUiType.UNKNOWN)
            }
          }
          else -> CarouselUiModel(CarouselUiType.UNKNOWN)
        }
      }
    }
  }
}
