/*
 * Wraps the result of ModuleItemMapper.map for one response in a new ItemsEntity, with no other
 * transformation.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.domain.model.dataentity.ItemsEntity

class ItemsEntityMapper(private val moduleResponseToEntityMapper: ModuleItemMapper) {
    fun toEntity(from: ModuleItemResponse): ItemsEntity = ItemsEntity(
        moduleResponseToEntityMapper.map(from)
    )
}
