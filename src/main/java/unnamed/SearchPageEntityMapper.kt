/*
 * Builds a SearchPageEntity from a search page response by converting its popular and categories
 * sections into module entities.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.SearchPageResponse
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.SearchPageEntity

class SearchPageEntityMapper(private val moduleResponseToEntityMapper: ModuleEntityMapper2) {

    fun map(from: SearchPageResponse): SearchPageEntity {
        // Popular goes first and categories second; a null section is skipped, so the list holds
        // zero, one or two modules.
        val modules = mutableListOf<ModuleEntity>()
        from.popular?.let {
            modules.add(moduleResponseToEntityMapper.toEntity(it))
        }
        from.categories?.let {
            modules.add(moduleResponseToEntityMapper.toEntity(it))
        }
        return SearchPageEntity(modules)
    }
}
