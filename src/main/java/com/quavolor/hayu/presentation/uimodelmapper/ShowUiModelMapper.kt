/*
 * Maps a show entity to its UI model field by field and wraps the image URL in HayuImageUrl.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.ShowEntity
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel

class ShowUiModelMapper {

    fun map(from: ShowEntity): ShowDataUiModel {
        // A season count of zero or less becomes an empty string instead of "0".
        return ShowDataUiModel(
            from.id,
            from.externalId,
            from.title,
            from.description,
            if(from.seasons > 0) from.seasons.toString() else "",
            from.label,
            HayuImageUrl(from.imageUrl),
            from.isFavourite,
            from.categoryNames
        )
    }

}
