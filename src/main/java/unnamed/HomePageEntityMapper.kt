package unnamed

import com.quavolor.hayu.data.mw.apimodel.HomePageResponse
import com.quavolor.hayu.domain.model.dataentity.HomePageEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity

/**
 * Transformer / Mapper for converting a [HomePageResponse] response from the backend - into a
 * [HomePageEntity] data entity object.
 *
 * @param moduleResponseToEntityMapper The corresponding mapper for mapping the individual module
 * responses.
 */
class HomePageEntityMapper(
    private val moduleResponseToEntityMapper: ModuleEntityMapper
) {

    /**
     * A missing hero maps to null and missing modules to an empty list; module order is kept, and
     * the hero uses the same module mapper.
     */
    fun toEntity(from: HomePageResponse): HomePageEntity {
        val moduleEntities: MutableList<ModuleEntity> = mutableListOf()
        val heroEntity = from.hero?.let(moduleResponseToEntityMapper::toEntity)
        from.modules?.forEach { moduleItemModel ->
            moduleEntities.add(moduleResponseToEntityMapper.toEntity(moduleItemModel))
        }
        return HomePageEntity(
            heroEntity = heroEntity,
            moduleEntityList = moduleEntities,
        )
    }
}
