/*
 * Turns a show entity into the hero banner model, wrapping the image URL in HayuImageUrl and
 * rebuilding the call to action as an API-model object.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.data.mw.apimodel.CallToActionApiModel
import com.quavolor.hayu.data.mw.apimodel.CallToActionType
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.ShowEntity
import com.quavolor.hayu.presentation.uimodel.HeroDataUiModel

class HeroUiModelMapper {

    /**
     * cta and externalId are passed by position, so they must stay at their constructor slots. The
     * call-to-action type keeps only its possibly null id.
     */
    fun map(from: ShowEntity) = HeroDataUiModel(
        id = from.id,
        title = from.title,
        description = from.description,
        from.cta,
        imageUrl = HayuImageUrl(from.imageUrl),
        from.externalId,
        isFavourite = from.isFavourite,
        callToAction = CallToActionApiModel(
            image = from.callToAction.image,
            label = from.callToAction.label,
            url = from.callToAction.url,
            type = CallToActionType(from.callToAction.type?.id)
        )
    )
}
