package unnamed

import com.quavolor.hayu.data.mw.apimodel.SearchQueryResponse
import com.quavolor.hayu.domain.model.dataentity.SearchQueryEntity

/**
 * Maps a search query's result: the shows module. Without one the entity holds no module.
 */
class SearchQueryResponseToEntityMapper(private val moduleResponseToEntityMapper: ModuleItemMapper) {
    fun map(from: SearchQueryResponse): SearchQueryEntity {
        return SearchQueryEntity(
            moduleEntity = from.shows?.let { moduleResponseToEntityMapper.map(it) }
        )
    }
}
