/*
 * Maps an item API model to a list entity, turning each null field into an empty string.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ItemApiModel
import com.quavolor.hayu.domain.model.dataentity.ListEntity

class ListEntityMapper {
    fun mapToListEntity(from: ItemApiModel): ListEntity {
        return ListEntity(
            id = from.id ?: "",
            description = from.description ?: "",
            title = from.title ?: "",
            externalId = from.externalId ?: ""
        )
    }
}
