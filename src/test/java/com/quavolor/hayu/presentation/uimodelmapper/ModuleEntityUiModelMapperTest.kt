/*
 * Checks how ModuleEntityUiModelMapper, built from the real item mappers, turns a ModuleEntity
 * into a carousel. It covers which carousel type a rail type and item type give, the title kept,
 * and which items pass through. module fixes every other constructor argument, so each case varies
 * only the rail type, the item type and the item list.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.BaseItemEntity
import com.quavolor.hayu.domain.model.dataentity.CategoryEntity
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType
import com.quavolor.hayu.domain.model.dataentity.ShowEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import org.junit.Assert.assertEquals
import org.junit.Test

class ModuleEntityUiModelMapperTest {

    private val mapper = ModuleEntityUiModelMapper(
        HeroUiModelMapper(), CategoryUiModelMapper(), ShowUiModelMapper(),
        EpisodeUiModelMapper(), SeasonUiModelMapper(), ListUiModelMapper()
    )

    /**
     * Apart from the first three arguments and the items, the values are constant: a 16:9 ratio,
     * the title Rail, empty strings and false flags.
     */
    private fun module(type: RailType, itemType: ItemType, items: List<BaseItemEntity>) = ModuleEntity(
        type, itemType, ImageRatio.SIXTEEN_BY_NINE, "Rail", "", false, items, "", "", "", "", "", false
    )

    private val show = ShowEntity(id = "s1", title = "Show one")

    @Test
    fun heroKeepsOnlyShowsAndItsTitle() {
        // The category mixed into the hero rail is dropped, so only the show is left of the two
        // items.
        val carousel = mapper.map(module(RailType.HERO, ItemType.SHOW, listOf(show, CategoryEntity("c1", "", "Drama", "", "", 0))))
        assertEquals(CarouselUiType.HERO, carousel.carouselUiType)
        assertEquals("Rail", carousel.carouselTitle)
        assertEquals(1, carousel.dataUiModelList.size)
    }

    @Test
    fun showRailsFallBackToUnknownWhenEmptyAndSmallListTypesCarryNoItems() {
        assertEquals(CarouselUiType.CP4_SHOW, mapper.map(module(RailType.SMALL, ItemType.SHOW, listOf(show))).carouselUiType)
        // The same small show rail with no items falls back to UNKNOWN, even though a non-empty
        // one gives CP4_SHOW.
        assertEquals(CarouselUiType.UNKNOWN, mapper.map(module(RailType.SMALL, ItemType.SHOW, emptyList())).carouselUiType)
        assertEquals(CarouselUiType.CP4_SHOW_LARGE, mapper.map(module(RailType.LARGE, ItemType.SHOW, listOf(show))).carouselUiType)
        assertEquals(CarouselUiType.UNKNOWN, mapper.map(module(RailType.LARGE, ItemType.POPULAR, listOf(show))).carouselUiType)
        val popular = mapper.map(module(RailType.SMALL, ItemType.POPULAR, listOf(show)))
        assertEquals(CarouselUiType.LIST_POPULAR, popular.carouselUiType)
        // The popular list keeps its own type but carries none of the items it was given.
        assertEquals(0, popular.dataUiModelList.size)
        // A null module is accepted and gives UNKNOWN rather than throwing.
        assertEquals(CarouselUiType.UNKNOWN, mapper.map(null).carouselUiType)
    }
}
