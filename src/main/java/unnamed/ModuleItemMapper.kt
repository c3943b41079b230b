/*
 * Maps a module API response to a ModuleEntity, replacing missing strings with "" and missing
 * flags with false. The rail type and item type are fixed to LARGE and SHOW, so the image ratio
 * always comes out as FOUR_BY_THREE. The same ratio is handed to the show mapper for each item, so
 * the module and its items share one ratio.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.domain.DeviceType
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType
import com.quavolor.hayu.domain.model.dataentity.ShowEntity

class ModuleItemMapper(private val showApiModelToEntityMapper: ShowEntityMapper, private val deviceType: DeviceType) {

    fun map(from: ModuleItemResponse): ModuleEntity {
        val title = from.title ?: ""
        val description = from.description ?: ""
        val railType = RailType.LARGE
        val itemType = ItemType.SHOW

        // Ratio table: HERO is 1:1 on mobile and 16:9 elsewhere, CATEGORIES is 4:3, SMALL and
        // BOOKMARKS give shows and seasons 4:3 and other items 16:9, LARGE gives episodes 16:9 and
        // everything else 4:3. With LARGE and SHOW fixed, only the 4:3 case is reached.
        val ratio = when (railType) {
            RailType.HERO -> {
                when (deviceType) {
                    DeviceType.MOBILE -> ImageRatio.ONE_BY_ONE
                    else -> ImageRatio.SIXTEEN_BY_NINE
                }
            }
            RailType.CATEGORIES -> ImageRatio.FOUR_BY_THREE
            RailType.SMALL, RailType.BOOKMARKS -> {
                when (itemType) {
                    ItemType.SEASON, ItemType.SHOW -> ImageRatio.FOUR_BY_THREE
                    else -> ImageRatio.SIXTEEN_BY_NINE
                }
            }
            RailType.LARGE -> {
                when (itemType) {
                    ItemType.SHOW, ItemType.SEASON -> ImageRatio.FOUR_BY_THREE
                    ItemType.EPISODE -> ImageRatio.SIXTEEN_BY_NINE
                    else -> ImageRatio.FOUR_BY_THREE
                }
            }
            else -> ImageRatio.SIXTEEN_BY_NINE
        }

        return ModuleEntity(
            type = railType,
            itemType = itemType,
            imageRatio = ratio,
            title = title,
            description = description,

            isShowCover = from.showCover ?: false,
            itemList = if (from.items.isNullOrEmpty()) emptyList() else {
                val temp = mutableListOf<ShowEntity>()
                from.items.forEach {
                    temp.add(showApiModelToEntityMapper.toShowEntity(it, ratio))
                }
                temp
            },
            url = from.url ?: "",
            emptyTitle = from.emptyTitle ?: "",
            emptyDescription = from.emptyDescription ?: "",
            withIcon = from.withIcon ?: false,

            contentPromoType = from.contentPromoType ?: "",
            profileType = from.profileType ?: "",

            limit = from.limit
        )
    }

    companion object
}
