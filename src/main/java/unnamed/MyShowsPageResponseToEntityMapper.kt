package unnamed

import com.quavolor.hayu.data.mw.apimodel.MyShowsPageResponse
import com.quavolor.hayu.domain.model.dataentity.MyShowsPageEntity

/**
 * Maps the My Shows page: the header texts (missing ones become empty) and one module entity per
 * module, in response order. A null module list stays null.
 */
class MyShowsPageResponseToEntityMapper(private val moduleResponseToEntityMapper: ModuleItemMapper) {
    internal fun map(from: MyShowsPageResponse): MyShowsPageEntity {
        return MyShowsPageEntity(
            headerTitle = from.header?.title ?: "",
            headerDescription = from.header?.description ?: "",
            moduleEntityList = from.modules?.map { moduleResponseToEntityMapper.map(it) }
        )
    }
}
