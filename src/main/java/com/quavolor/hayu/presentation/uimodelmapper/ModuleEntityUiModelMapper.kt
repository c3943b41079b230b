/*
 * Turns one ModuleEntity rail into the CarouselUiModel the presentation layer renders. The
 * CarouselUiType comes from the rail type and, for SMALL and LARGE rails, also from the item type.
 * Each content branch keeps only the entity class its case expects, via filterIsInstance, and
 * hands each item to the matching injected item mapper. Most branches copy the same rail fields:
 * title, description, image ratio, profile type, empty-state texts and icon flag. Placeholder
 * branches set only the type and leave the rest to the CarouselUiModel defaults, and a null entity
 * or UNKNOWN rail comes out as a bare UNKNOWN carousel.
 */
package com.quavolor.hayu.presentation.uimodelmapper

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
 * Holds one item mapper per entity kind, and map picks which one runs from the rail and item type
 * alone. None of them is called for BUTTON, UNKNOWN or the list-style placeholder cases on SMALL
 * and LARGE rails.
 */
class ModuleEntityUiModelMapper constructor(
    private val heroUiModelMapper: HeroUiModelMapper,
    private val categoryUiModelMapper: CategoryUiModelMapper,
    private val showUiModelMapper: ShowUiModelMapper,
    private val episodeUiModelMapper: EpisodeUiModelMapper,
    private val seasonUiModelMapper: SeasonUiModelMapper,
    private val listUiModelMapper: ListUiModelMapper
) {

    /**
     * Switches on the rail type first, then on the item type for SMALL and LARGE rails. Both whens
     * are expressions over enums with no else branch, so a new RailType or ItemType constant will
     * not compile until every when here handles it. Example: a SMALL rail of item type SHOW
     * holding two ShowEntity and one EpisodeEntity gives CP4_SHOW with two show UI models, because
     * the episode is filtered out.
     */
    fun map(entity: ModuleEntity?): CarouselUiModel {
        // The elvis at the end turns a null entity into a bare UNKNOWN carousel, which is the same
        // result RailType.UNKNOWN gives.
        return entity?.let {
            when (entity.type) {
                // HERO keeps the HERO type even when the list is empty or holds no ShowEntity,
                // unlike the SMALL and LARGE content cases that fall back to UNKNOWN.
                RailType.HERO -> {
                    CarouselUiModel(
                        carouselUiType = CarouselUiType.HERO,
                        dataUiModelList = entity.itemList.filterIsInstance<ShowEntity>().map {
                            heroUiModelMapper.map(it)
                        },
                        carouselTitle = entity.title,
                        carouselDescription = entity.description,
                        imageRatio = entity.imageRatio,
                        profileType = entity.profileType,
                        emptyTitle = entity.emptyTitle,
                        emptyDescription = entity.emptyDescription,
                        withIcon = entity.withIcon
                    )
                }
                RailType.SMALL -> {
                    when (entity.itemType) {
                        ItemType.SHOW -> {
                            // The empty check reads the unfiltered itemList. A list holding only
                            // non-show entities therefore still gets CP4_SHOW, with an empty
                            // dataUiModelList.
                            CarouselUiModel(
                                carouselUiType = if (entity.itemList.isNotEmpty()) CarouselUiType.CP4_SHOW else CarouselUiType.UNKNOWN,
                                dataUiModelList = entity.itemList.filterIsInstance<ShowEntity>().map {
                                    showUiModelMapper.map(it)
                                },
                                carouselTitle = entity.title,
                                carouselDescription = entity.description,
                                imageRatio = entity.imageRatio,
                                profileType = entity.profileType,
                                emptyTitle = entity.emptyTitle,
                                emptyDescription = entity.emptyDescription,
                                withIcon = entity.withIcon
                            )
                        }
                        ItemType.EPISODE -> {
                            // An empty list is tested first. Otherwise isShowCover only switches
                            // the card type to CP2_SHOW, and the items are still built by the
                            // episode mapper. Example: three EpisodeEntity items with isShowCover
                            // true give CP2_SHOW and three episode UI models.
                            CarouselUiModel(
                                carouselUiType = if (entity.itemList.isEmpty()) CarouselUiType.UNKNOWN
                                else if (entity.isShowCover) CarouselUiType.CP2_SHOW else CarouselUiType.CP2_EPISODE,
                                dataUiModelList = entity.itemList.filterIsInstance<EpisodeEntity>().map {
                                    episodeUiModelMapper.map(it)
                                },
                                carouselTitle = entity.title,
                                carouselDescription = entity.description,
                                imageRatio = entity.imageRatio,
                                profileType = entity.profileType,
                                emptyTitle = entity.emptyTitle,
                                emptyDescription = entity.emptyDescription,
                                withIcon = entity.withIcon
                            )
                        }
                        ItemType.SEASON -> {
                            // Unlike the other SMALL content cases, there is no empty check here,
                            // so an empty season rail still gets CP4_SEASON.
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.CP4_SEASON,
                                dataUiModelList = entity.itemList.filterIsInstance<SeasonEntity>().map {
                                    seasonUiModelMapper.map(it)
                                },
                                carouselTitle = entity.title,
                                carouselDescription = entity.description,
                                imageRatio = entity.imageRatio,
                                profileType = entity.profileType,
                                emptyTitle = entity.emptyTitle,
                                emptyDescription = entity.emptyDescription,
                                withIcon = entity.withIcon
                            )
                        }
                        // The list-style item types on a SMALL rail carry no items or titles; they
                        // only pick LIST_POPULAR or LIST_SUGGESTION. ALT shares LIST_SUGGESTION
                        // with the two suggestion types.
                        ItemType.POPULAR -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.LIST_POPULAR
                            )
                        }
                        ItemType.POPULARLISTITEM -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.LIST_POPULAR
                            )
                        }
                        ItemType.SUGGESTION -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.LIST_SUGGESTION
                            )
                        }
                        ItemType.SUGGESTIONLISTITEM -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.LIST_SUGGESTION
                            )
                        }
                        ItemType.ALT -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.LIST_SUGGESTION
                            )
                        }
                        ItemType.UNKNOWN -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.UNKNOWN
                            )
                        }
                    }
                }
                // LARGE mirrors SMALL's content cases with the _LARGE card types, with two
                // differences. Every content case, season included, falls back to UNKNOWN when
                // itemList is empty, and episodes have no show-cover variant.
                RailType.LARGE -> {
                    when (entity.itemType) {
                        ItemType.SHOW -> {
                            CarouselUiModel(
                                carouselUiType = if (entity.itemList.isNotEmpty()) CarouselUiType.CP4_SHOW_LARGE else CarouselUiType.UNKNOWN,
                                dataUiModelList = entity.itemList.filterIsInstance<ShowEntity>().map {
                                    showUiModelMapper.map(it)
                                },
                                carouselTitle = entity.title,
                                carouselDescription = entity.description,
                                imageRatio = entity.imageRatio,
                                profileType = entity.profileType,
                                emptyTitle = entity.emptyTitle,
                                emptyDescription = entity.emptyDescription,
                                withIcon = entity.withIcon
                            )
                        }
                        ItemType.EPISODE -> {
                            CarouselUiModel(
                                carouselUiType = if (entity.itemList.isNotEmpty()) CarouselUiType.CP2_EPISODE_LARGE else CarouselUiType.UNKNOWN,
                                dataUiModelList = entity.itemList.filterIsInstance<EpisodeEntity>().map {
                                    episodeUiModelMapper.map(it)
                                },
                                carouselTitle = entity.title,
                                carouselDescription = entity.description,
                                imageRatio = entity.imageRatio,
                                profileType = entity.profileType,
                                emptyTitle = entity.emptyTitle,
                                emptyDescription = entity.emptyDescription,
                                withIcon = entity.withIcon
                            )
                        }
                        ItemType.SEASON -> {
                            CarouselUiModel(
                                carouselUiType = if (entity.itemList.isNotEmpty()) CarouselUiType.CP4_SEASON_LARGE else CarouselUiType.UNKNOWN,
                                dataUiModelList = entity.itemList.filterIsInstance<SeasonEntity>().map {
                                    seasonUiModelMapper.map(it)
                                },
                                carouselTitle = entity.title,
                                carouselDescription = entity.description,
                                imageRatio = entity.imageRatio,
                                profileType = entity.profileType,
                                emptyTitle = entity.emptyTitle,
                                emptyDescription = entity.emptyDescription,
                                withIcon = entity.withIcon
                            )
                        }
                        // Only ALT keeps a list card on a LARGE rail; the popular and suggestion
                        // item types below become UNKNOWN instead.
                        ItemType.ALT -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.LIST_SUGGESTION
                            )
                        }
                        ItemType.UNKNOWN,
                        ItemType.POPULARLISTITEM,
                        ItemType.POPULAR,
                        ItemType.SUGGESTION,
                        ItemType.SUGGESTIONLISTITEM -> {
                            CarouselUiModel(
                                carouselUiType = CarouselUiType.UNKNOWN
                            )
                        }
                    }
                }
                RailType.BOOKMARKS -> {
                    // Bookmarks use the CP2_EPISODE type, and their items are built by the
                    // episode mapper. Entries of any other type are dropped.
                    CarouselUiModel(
                        carouselUiType = if (entity.itemList.isNotEmpty()) CarouselUiType.CP2_EPISODE else CarouselUiType.UNKNOWN,
                        dataUiModelList = entity.itemList.filterIsInstance<EpisodeEntity>().map {
                            episodeUiModelMapper.map(it)
                        },
                        carouselTitle = entity.title,
                        carouselDescription = entity.description,
                        imageRatio = entity.imageRatio,
                        profileType = entity.profileType,
                        emptyTitle = entity.emptyTitle,
                        emptyDescription = entity.emptyDescription,
                        withIcon = entity.withIcon
                    )
                }
                // Categories always get CP3_CATEGORY with no empty check, and only CategoryEntity
                // items reach the category mapper.
                RailType.CATEGORIES -> {
                    CarouselUiModel(
                        carouselUiType = CarouselUiType.CP3_CATEGORY,
                        dataUiModelList = entity.itemList.filterIsInstance<CategoryEntity>().map {
                            categoryUiModelMapper.map(it)
                        },
                        carouselTitle = entity.title,
                        carouselDescription = entity.description,
                        imageRatio = entity.imageRatio,
                        profileType = entity.profileType,
                        emptyTitle = entity.emptyTitle,
                        emptyDescription = entity.emptyDescription,
                        withIcon = entity.withIcon
                    )
                }
                RailType.LIST -> {
                    // Every item type other than POPULAR and POPULARLISTITEM resolves to
                    // LIST_SUGGESTION, including ALT and UNKNOWN, so the last two branches give
                    // the same result.
                    val cardsType =
                        (if (entity.itemType == ItemType.POPULAR || entity.itemType == ItemType.POPULARLISTITEM) {
                            CarouselUiType.LIST_POPULAR
                        } else if (entity.itemType == ItemType.SUGGESTION || entity.itemType == ItemType.SUGGESTIONLISTITEM) {
                            CarouselUiType.LIST_SUGGESTION
                        } else if (entity.itemType == ItemType.ALT) {
                            CarouselUiType.LIST_SUGGESTION
                        } else {
                            CarouselUiType.LIST_SUGGESTION
                        })

                    // A LIST rail is never turned into UNKNOWN for being empty, and only
                    // ListEntity items are mapped.
                    CarouselUiModel(
                        carouselUiType = cardsType,
                        dataUiModelList = entity.itemList.filterIsInstance<ListEntity>().map {
                            listUiModelMapper.map(it)
                        },
                        carouselTitle = entity.title,
                        carouselDescription = entity.description,
                        imageRatio = entity.imageRatio,
                        profileType = entity.profileType,
                        emptyTitle = entity.emptyTitle,
                        emptyDescription = entity.emptyDescription,
                        withIcon = entity.withIcon
                    )
                }

                RailType.TOGGLE_LIST -> {
                    // The fallback here is LIST_POPULAR, so only the two suggestion item types
                    // give LIST_SUGGESTION. ALT and UNKNOWN become popular cards, unlike in the
                    // LIST branch above.
                    val cardsType =
                        (if (entity.itemType == ItemType.POPULAR || entity.itemType == ItemType.POPULARLISTITEM) {
                            CarouselUiType.LIST_POPULAR
                        } else if (entity.itemType == ItemType.SUGGESTION || entity.itemType == ItemType.SUGGESTIONLISTITEM) {
                            CarouselUiType.LIST_SUGGESTION
                        } else {
                            CarouselUiType.LIST_POPULAR
                        })

                    // An empty toggle list becomes UNKNOWN. A non-empty one copies only title,
                    // description and image ratio, so profile type, empty-state texts and the icon
                    // flag keep the CarouselUiModel defaults.
                    if (entity.itemList.isNotEmpty()) {
                        CarouselUiModel(
                            carouselUiType = cardsType,
                            carouselTitle = entity.title,
                            carouselDescription = entity.description,
                            imageRatio = entity.imageRatio,
                            dataUiModelList = entity.itemList.filterIsInstance<ListEntity>().map {
                                listUiModelMapper.map(it)
                            }
                        )
                    } else {
                        CarouselUiModel(
                            carouselUiType = CarouselUiType.UNKNOWN
                        )
                    }
                }
                RailType.BUTTON -> {
                    // A button rail has no items, and its url is passed on as the deeplink, which
                    // no other branch sets.
                    CarouselUiModel(
                        carouselUiType = CarouselUiType.BUTTON,
                        dataUiModelList = emptyList(),
                        carouselTitle = entity.title,
                        carouselDescription = entity.description,
                        imageRatio = entity.imageRatio,
                        profileType = entity.profileType,
                        emptyTitle = entity.emptyTitle,
                        emptyDescription = entity.emptyDescription,
                        withIcon = entity.withIcon,
                        deeplink = entity.url
                    )
                }
                RailType.UNKNOWN -> {
                    CarouselUiModel(
                        carouselUiType = CarouselUiType.UNKNOWN
                    )
                }
            }
        }
            ?: CarouselUiModel(
                carouselUiType = CarouselUiType.UNKNOWN
            )
    }

}
