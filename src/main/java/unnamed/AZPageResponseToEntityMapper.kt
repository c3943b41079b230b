package unnamed

import com.quavolor.hayu.data.mw.apimodel.AZPageResponse
import com.quavolor.hayu.domain.model.dataentity.AZPageEntity

/**
 * Maps the A-Z page: one module entity per dictionary entry, in response order. A null dictionary
 * stays null.
 */
class AZPageResponseToEntityMapper(private val moduleResponseToEntityMapper: ModuleItemMapper) {
    fun map(from: AZPageResponse): AZPageEntity {
        return AZPageEntity(
            dictionaryEntityList = from.dictionary?.map { moduleResponseToEntityMapper.map(it) }
        )
    }
}
