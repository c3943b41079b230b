/*
 * Maps a show detail response to a ShowDetailEntity by handing the header, each season, and the
 * episode, featured and module blocks to their own mappers.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ShowDetailResponse
import com.quavolor.hayu.domain.model.dataentity.SeasonInfoEntity
import com.quavolor.hayu.domain.model.dataentity.ShowDetailEntity

//<editor-fold desc="ShowDetail">
class ShowDetailMapper(
    private val showHeaderApiModelToEntityMapper: ShowHeaderApiModelToEntityMapper,
    private val seasonInfoEntityMapper: SeasonInfoEntityMapper,
    private val moduleResponseToEntityMapper: ModuleEntityMapper
) {

    fun map(from: ShowDetailResponse): ShowDetailEntity {
        var seasons: List<SeasonInfoEntity> = emptyList()

        // Null or empty seasons give an empty list, while a missing header, episodes, featured
        // block or module list stays null.
        if (!from.seasons.isNullOrEmpty()) {
            val temp = mutableListOf<SeasonInfoEntity>()
            from.seasons.forEach { seasonAm ->
                temp.add(seasonInfoEntityMapper.map(seasonAm))
            }
            seasons = temp
        }

        return ShowDetailEntity(
            header = from.header?.let {
                showHeaderApiModelToEntityMapper.map(it)
            },
            seasons = seasons,
            episodes = from.episodes?.let {
                moduleResponseToEntityMapper.toEntity(it)
            },
            featured = from.featured?.let {
                moduleResponseToEntityMapper.toEntity(it)
            },
            modules = from.modules?.map {
                moduleResponseToEntityMapper.toEntity(it)
            }?.toMutableList()
        )
    }
}
//</editor-fold>
