/*
 * Builds the onboarding screen model from an OnboardingPageEntity: a header copied from the header
 * entity, plus two list carousels. The shows module and the categories module both go through the
 * same mapModule. That method keeps only ListEntity items and maps them with the injected
 * ListUiModelMapper, whatever the module's name suggests.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ListEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.OnboardingPageEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.OnboardingHeaderDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.OnboardingDataUiModel

class OnboardingPageDataUiModelMapper constructor(
    private val listUiModelMapper: ListUiModelMapper
) {

    /**
     * Unlike the rail mapper's list cases, only the popular and suggestion item types get a card
     * type here, and everything else becomes UNKNOWN. The module's limit is passed on, while
     * profile type, empty-state texts and icon flag keep their defaults.
     */
    private fun mapModule(entity: ModuleEntity): CarouselUiModel {
        val cardsType =
            (if (entity.itemType == ItemType.POPULAR || entity.itemType == ItemType.POPULARLISTITEM) {
                CarouselUiType.LIST_POPULAR
            } else if (entity.itemType == ItemType.SUGGESTION || entity.itemType == ItemType.SUGGESTIONLISTITEM) {
                CarouselUiType.LIST_SUGGESTION
            } else {
                CarouselUiType.UNKNOWN
            })

        // An empty module yields UNKNOWN whatever cardsType was computed above, and its title and
        // description are dropped.
        if (entity.itemList.isEmpty()) {
            return CarouselUiModel(
                carouselUiType = CarouselUiType.UNKNOWN
            )
        }

        return CarouselUiModel(
            carouselUiType = cardsType,
            dataUiModelList = entity.itemList.filterIsInstance<ListEntity>().map {
                listUiModelMapper.map(it)
            },
            carouselTitle = entity.title,
            carouselDescription = entity.description,
            imageRatio = entity.imageRatio,
            limit = entity.limit
        )
    }

    /**
     * The background image string is wrapped in HayuImageUrl, while the header title and
     * description are copied as they are.
     */
    fun map(from: OnboardingPageEntity): OnboardingDataUiModel {
        return OnboardingDataUiModel(
            onboardingHeaderUiModel = OnboardingHeaderDataUiModel(
                title = from.onboardingHeaderEntity.title,
                description = from.onboardingHeaderEntity.description,
                backgroundImage = HayuImageUrl(from.onboardingHeaderEntity.backgroundImage)
            ),
            showsCarousel = mapModule(from.showEntity),
            categoriesCarousel = mapModule(from.categoryEntity)
        )
    }
}
