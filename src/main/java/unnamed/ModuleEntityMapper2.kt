/*
 * Maps a backend module response to a ModuleEntity, turning each missing string into an empty
 * string and each missing flag into false, while limit is passed through as is. Rail and item
 * types are parsed from their strings. List items are mapped only for LIST and TOGGLE_LIST rails,
 * and the image ratio is always sixteen by nine.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ListEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType

/**
 * Transformer / Mapper for converting a [ModuleItemResponse] response from the backend
 * - into a [ModuleEntity] data entity object.
 *
 * @param listApiModelToEntityMapper The corresponding mapper for mapping the items of list rails.
 */
class ModuleEntityMapper2(
    private val listApiModelToEntityMapper: ListEntityMapper,
) {
    fun toEntity(from: ModuleItemResponse): ModuleEntity {
        // Base rail data
        val title = from.title ?: ""
        val description = from.description ?: ""
        // A missing type reaches RailType.fromString as an empty string. That method's handling of
        // unknown text decides the rail type, and with it whether items are mapped.
        val railType: RailType = RailType.fromString(from.type ?: "")
        val itemType: ItemType = ItemType.fromString(from.itemType ?: "")

        val url = from.url ?: ""
        val contentPromoType = from.contentPromoType ?: ""
        val profileType = from.profileType ?: ""

        val emptyTitle = from.emptyTitle ?: ""
        val emptyDescription = from.emptyDescription ?: ""
        val withIcon = from.withIcon ?: false
        val showCover = from.showCover ?: false

        // Different data based on type
        val itemEntities: List<ListEntity> = when (railType) {
            RailType.LIST, RailType.TOGGLE_LIST -> {
                // A null item list gives an empty list; otherwise each item is mapped in order.
                from.items?.map { item -> listApiModelToEntityMapper.mapToListEntity(item) } ?: emptyList()
            }
            else -> emptyList()
        }

        return ModuleEntity(
            type = railType,
            itemType = itemType,
            imageRatio = ImageRatio.SIXTEEN_BY_NINE,
            title = title,
            description = description,
            isShowCover = showCover,
            itemList = itemEntities,
            url = url,
            contentPromoType = contentPromoType,
            profileType = profileType,
            emptyTitle = emptyTitle,
            emptyDescription = emptyDescription,
            withIcon = withIcon,
            limit = from.limit
        )
    }
}
