package unnamed

import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.data.mw.apimodel.SeasonDetailResponse
import com.quavolor.hayu.domain.ImageRatio
import com.quavolor.hayu.domain.model.dataentity.BaseItemEntity
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType

/**
 * Maps a module (rail) of the middleware into a [ModuleEntity], its items by what they hold:
 * categories for a categories rail, episodes for an episode rail, shows otherwise.
 */
class ModuleEntityMapper(
    private val showApiModelToEntityMapper: ShowEntityMapper,
    private val episodeApiModelToEntityMapper: EpisodeMapper,
    private val categoryApiModelToEntityMapper: CategoryMapper
) {

    fun toEntity(from: ModuleItemResponse): ModuleEntity {
        val railType = RailType.fromString(from.type ?: "")
        val itemType = ItemType.fromString(from.itemType ?: "")
        // Shows and seasons are drawn 4:3 except on the hero, episodes 16:9.
        val ratio = when {
            railType == RailType.HERO -> ImageRatio.SIXTEEN_BY_NINE
            railType == RailType.CATEGORIES -> ImageRatio.FOUR_BY_THREE
            itemType == ItemType.SHOW || itemType == ItemType.SEASON -> ImageRatio.FOUR_BY_THREE
            else -> ImageRatio.SIXTEEN_BY_NINE
        }
        val items: List<BaseItemEntity> = from.items.orEmpty().map { item ->
            when {
                railType == RailType.CATEGORIES -> categoryApiModelToEntityMapper.toCategoryEntity(item)
                itemType == ItemType.EPISODE -> episodeApiModelToEntityMapper.toEpisodeEntity(item)
                else -> showApiModelToEntityMapper.toShowEntity(item, ratio)
            }
        }
        return ModuleEntity(
            type = railType,
            itemType = itemType,
            imageRatio = ratio,
            title = from.title ?: "",
            description = from.description ?: "",
            isShowCover = from.showCover ?: false,
            itemList = items,
            url = from.url ?: "",
            contentPromoType = from.contentPromoType ?: "",
            profileType = from.profileType ?: "",
            emptyTitle = from.emptyTitle ?: "",
            emptyDescription = from.emptyDescription ?: "",
            withIcon = from.withIcon ?: false,
            limit = from.limit
        )
    }

    /**
     * A season's content is its episodes module; a season without one gives an empty episode
     * module.
     */
    fun map(from: SeasonDetailResponse): ModuleEntity =
        toEntity(from.episodes?.firstOrNull() ?: ModuleItemResponse(itemType = ItemType.EPISODE.itemType))
}
