/*
 * Converts a season entity into its UI model, turning the numeric season number into text and
 * wrapping the image URL in HayuImageUrl.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.SeasonEntity
import com.quavolor.hayu.presentation.uimodel.SeasonDataUiModel

class SeasonUiModelMapper {

  fun map(from: SeasonEntity) : SeasonDataUiModel {
    return SeasonDataUiModel(
      id = from.id,
      title = from.title,
      description = from.description,
      seasonNumber = from.tvSeasonNumber.toString(),
      imageUrl = HayuImageUrl(url = from.imageUrl)
    )
  }
}
