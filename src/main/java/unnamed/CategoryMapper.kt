/*
 * Maps an ItemApiModel to a CategoryEntity and turns each null API field into a default: an empty
 * string for text fields and -1 for sortIndex.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ItemApiModel
import com.quavolor.hayu.domain.model.dataentity.CategoryEntity

class CategoryMapper {

    fun toCategoryEntity(from: ItemApiModel): CategoryEntity = CategoryEntity(
        id = from.id ?: "",
        colorHash = from.colour ?: "",
        title = from.title ?: "",
        description = from.description ?: "",
        categoryDescription = from.categoryDescription ?: "",
        sortIndex = from.sortIndex ?: -1
    )
}
