/*
 * Maps a category page response to an entity by running each module through the injected module
 * mapper, keeping its order.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.CategoryPageResponse
import com.quavolor.hayu.domain.model.dataentity.CategoryPageEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity

class CategoryPageMapper(private val moduleResponseToEntityMapper: ModuleItemMapper) {
    fun mapToEntity(from: CategoryPageResponse): CategoryPageEntity {
        val modules = mutableListOf<ModuleEntity>()
        // A null or empty module list gives an entity with an empty module list instead of
        // failing.
        from.modules?.apply {
            if (isNotEmpty()) {
                forEach { moduleResponse ->
                    modules.add(moduleResponseToEntityMapper.map(moduleResponse))
                }
            }
        }
        return CategoryPageEntity(
            moduleEntityList = modules
        )
    }
}
