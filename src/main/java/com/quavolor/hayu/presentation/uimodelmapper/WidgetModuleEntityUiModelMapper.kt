/*
 * Turns one module entity into one carousel UI model. It picks a carousel type from the rail type
 * and, for the SMALL, LIST, LARGE and TOGGLE_LIST rails, from the item type as well. It then runs
 * the module's items through one of six injected per-item mappers. Each branch filters the item
 * list by runtime class, so an item of an unexpected entity class is dropped instead of failing
 * the whole rail. Most branches copy the title, description, image ratio, profile and empty-state
 * fields through, while a few return a model built from the type alone. The class keeps no mutable
 * state of its own beyond the injected mappers, so map can be called repeatedly and in any order.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import android.util.Log
import com.quavolor.hayu.domain.model.dataentity.CategoryEntity
import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ListEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType
import com.quavolor.hayu.domain.model.dataentity.SeasonEntity
import com.quavolor.hayu.domain.model.dataentity.ShowEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType

/**
 * Holds one mapper per item kind. Which mapper runs depends only on the rail-type and item-type
 * branch taken in map, and several branches share the show, episode and list mappers.
 */
class WidgetModuleEntityUiModelMapper(
    private val heroUiModelMapper: HeroUiModelMapper,
    private val categoryUiModelMapper: CategoryUiModelMapper,
    private val showUiModelMapper: ShowUiModelMapper,
    private val episodeUiModelMapper: EpisodeUiModelMapper,
    private val seasonUiModelMapper: SeasonUiModelMapper,
    private val listUiModelMapper: ListUiModelMapper
) {

    /**
     * Returns a model for every input, never null. A null module gives a bare UNKNOWN carousel
     * with no title, fields or items, so callers can treat a missing module like an unrecognised
     * one.
     */
    fun map(from: ModuleEntity?): CarouselUiModel {
        if (from == null) return CarouselUiModel(CarouselUiType.UNKNOWN)
        Log.d("Widget", "Map: "+ from.type)
        // This when is used as the return expression, so it must cover every RailType value.
        // Adding a new rail type will not compile until a branch is added here.
        return when(from.type){
            RailType.HERO -> {
                val carouselUiType = CarouselUiType.HERO
                // An empty hero rail still keeps the HERO type and its empty-state texts. Only the
                // item list changes.
                if(from.itemList.isNotEmpty()) {
                    // Only ShowEntity items reach the hero mapper. For example, items [show,
                    // category, show] produce a list of two hero models, and the category is
                    // silently skipped.
                    val list = from.itemList.mapNotNull { if(it is ShowEntity) heroUiModelMapper.map(it) else null }
                    CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
                } else CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                    emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
            }
            RailType.CATEGORIES ->{
                val carouselUiType = CarouselUiType.CP3_CATEGORY
                if(from.itemList.isNotEmpty()) {
                    // Same filtering rule as the hero branch, but only CategoryEntity items
                    // survive. An empty rail still keeps the CP3_CATEGORY type.
                    val list = from.itemList.mapNotNull { if(it is CategoryEntity) categoryUiModelMapper.map(it) else null }
                    CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
                } else CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                    emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
            }
            RailType.UNKNOWN -> CarouselUiModel(CarouselUiType.UNKNOWN)
            // A button rail never carries items. It is the only branch that copies the module url,
            // passing it as the deeplink.
            RailType.BUTTON -> CarouselUiModel(CarouselUiType.BUTTON, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType, emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon, deeplink = from.url)
            RailType.BOOKMARKS -> {
                val carouselUiType = CarouselUiType.CP2_EPISODE
                if(from.itemList.isNotEmpty()) {
                    val list = from.itemList.mapNotNull { if(it is EpisodeEntity) episodeUiModelMapper.map(it) else null }
                    CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
                } else CarouselUiModel(CarouselUiType.UNKNOWN, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                    emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
            }
            RailType.SMALL -> {
                Log.d("Widget", "Map: "+ from.itemType)
                // This nested when is also the branch value, so it must list every ItemType. The
                // SMALL branch has no else clause.
                when(from.itemType) {
                    // Show and episode items on a small rail become UNKNOWN when the list is
                    // empty. The title and empty-state fields are still kept.
                    ItemType.SHOW -> if (from.itemList.isNotEmpty()) {
                        val list =
                            from.itemList.mapNotNull { if (it is ShowEntity) showUiModelMapper.map(it) else null }
                        CarouselUiModel(
                            CarouselUiType.CP4_SHOW, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                            emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                        )
                    } else CarouselUiModel(
                        CarouselUiType.UNKNOWN, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                    )
                    ItemType.EPISODE -> if (from.itemList.isNotEmpty()) {
                        val list =
                            from.itemList.mapNotNull { if (it is EpisodeEntity) episodeUiModelMapper.map(it) else null }
                        CarouselUiModel(
                            CarouselUiType.CP2_SHOW, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                            emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                        )
                    } else CarouselUiModel(
                        CarouselUiType.UNKNOWN, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                    )
                    ItemType.UNKNOWN -> CarouselUiModel(CarouselUiType.UNKNOWN)
                    ItemType.SEASON -> if (from.itemList.isNotEmpty()) {
                        val list =
                            from.itemList.mapNotNull { if (it is SeasonEntity) seasonUiModelMapper.map(it) else null }
                        CarouselUiModel(
                            CarouselUiType.CP4_SEASON, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                            emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                        )
                    } else CarouselUiModel(
                        CarouselUiType.CP4_SEASON, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                    )
                    // The list-style item types and ALT on a small rail give a bare list carousel.
                    // Its items, title and other fields are all ignored.
                    ItemType.POPULARLISTITEM -> CarouselUiModel(CarouselUiType.LIST_POPULAR)
                    ItemType.POPULAR -> CarouselUiModel(CarouselUiType.LIST_POPULAR)
                    ItemType.SUGGESTION -> CarouselUiModel(CarouselUiType.LIST_SUGGESTION)
                    ItemType.SUGGESTIONLISTITEM -> CarouselUiModel(CarouselUiType.LIST_SUGGESTION)
                    ItemType.ALT -> CarouselUiModel(CarouselUiType.LIST_SUGGESTION)
                }
            }
            RailType.LIST -> {
                // LIST_SUGGESTION is the fallback. Any item type outside the four matched below
                // leaves it unchanged, so a LIST rail with itemType EPISODE ends up as
                // LIST_SUGGESTION.
                var carouselUiType:CarouselUiType = CarouselUiType.LIST_SUGGESTION
                // This when is a statement rather than an expression, so it needs the else clause
                // only to ignore other types. New ItemType values compile without touching it.
                when(from.itemType) {
                    ItemType.POPULAR -> carouselUiType = CarouselUiType.LIST_POPULAR
                    ItemType.POPULARLISTITEM -> carouselUiType = CarouselUiType.LIST_POPULAR
                    ItemType.SUGGESTION -> carouselUiType = CarouselUiType.LIST_SUGGESTION
                    ItemType.SUGGESTIONLISTITEM -> carouselUiType = CarouselUiType.LIST_SUGGESTION
                    else -> {}
                }
                if(from.itemList.isNotEmpty()) {
                    // Whatever the item type, only ListEntity items are kept. A LIST rail whose
                    // items are shows therefore yields a typed carousel with an empty item list.
                    val list = from.itemList.mapNotNull { if(it is ListEntity) listUiModelMapper.map(it) else null}
                    CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, list, profileType = from.profileType, emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
                } else CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType, emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon)
            }
            RailType.LARGE -> {
                // As in the SMALL branch, this when must name every ItemType because it produces
                // the branch value.
                when(from.itemType) {
                    // On a large rail, the four popular and suggestion item types all map to a
                    // bare UNKNOWN model. ALT alone gives a bare LIST_SUGGESTION model.
                    ItemType.POPULAR -> CarouselUiModel(CarouselUiType.UNKNOWN)
                    ItemType.POPULARLISTITEM -> CarouselUiModel(CarouselUiType.UNKNOWN)
                    ItemType.SUGGESTION -> CarouselUiModel(CarouselUiType.UNKNOWN)
                    ItemType.SUGGESTIONLISTITEM -> CarouselUiModel(CarouselUiType.UNKNOWN)
                    ItemType.ALT -> CarouselUiModel(CarouselUiType.LIST_SUGGESTION)
                    // The large variants reuse the same show, episode and season mappers as the
                    // small rail. Only the carousel type differs, for example CP4_SHOW_LARGE
                    // instead of CP4_SHOW.
                    ItemType.SHOW -> if (from.itemList.isNotEmpty()) {
                        val list =
                            from.itemList.mapNotNull { if (it is ShowEntity) showUiModelMapper.map(it) else null }
                        CarouselUiModel(
                            CarouselUiType.CP4_SHOW_LARGE, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                            emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                        )
                    } else CarouselUiModel(
                        CarouselUiType.UNKNOWN, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                    )
                    ItemType.EPISODE -> if (from.itemList.isNotEmpty()) {
                        val list =
                            from.itemList.mapNotNull { if (it is EpisodeEntity) episodeUiModelMapper.map(it) else null }
                        CarouselUiModel(
                            CarouselUiType.CP2_EPISODE_LARGE, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                            emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                        )
                    } else CarouselUiModel(
                        CarouselUiType.UNKNOWN, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                    )
                    ItemType.UNKNOWN -> CarouselUiModel(CarouselUiType.UNKNOWN)
                    ItemType.SEASON -> if (from.itemList.isNotEmpty()) {
                        val list =
                            from.itemList.mapNotNull { if (it is SeasonEntity) seasonUiModelMapper.map(it) else null }
                        CarouselUiModel(
                            CarouselUiType.CP4_SEASON_LARGE, from.title, from.description, from.imageRatio, list, profileType = from.profileType,
                            emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                        )
                    } else CarouselUiModel(
                        CarouselUiType.UNKNOWN, from.title, from.description, from.imageRatio, emptyList(), profileType = from.profileType,
                        emptyTitle = from.emptyTitle, emptyDescription = from.emptyDescription, withIcon = from.withIcon
                    )
                }
            }

            RailType.TOGGLE_LIST ->{
                // The fallback here is LIST_POPULAR, not LIST_SUGGESTION as in the LIST rail. A
                // TOGGLE_LIST with itemType EPISODE therefore becomes LIST_POPULAR.
                var carouselUiType:CarouselUiType = CarouselUiType.LIST_POPULAR
                when(from.itemType) {
                    ItemType.POPULAR -> carouselUiType = CarouselUiType.LIST_POPULAR
                    ItemType.POPULARLISTITEM -> carouselUiType = CarouselUiType.LIST_POPULAR
                    ItemType.SUGGESTION -> carouselUiType = CarouselUiType.LIST_SUGGESTION
                    ItemType.SUGGESTIONLISTITEM -> carouselUiType = CarouselUiType.LIST_SUGGESTION
                    else -> {}
                }
                if(from.itemList.isNotEmpty()) {
                    // As in the LIST rail, only ListEntity items survive the filter.
                    val list = from.itemList.mapNotNull { if(it is ListEntity) listUiModelMapper.map(it) else null}
                    // Only type, title, description, image ratio and items are passed here. The
                    // profile type, empty-state texts and icon flag from the module are not
                    // forwarded.
                    CarouselUiModel(carouselUiType, from.title, from.description, from.imageRatio, list)
                } else CarouselUiModel(CarouselUiType.UNKNOWN)
            }
        }
    }
}
