/*
 * Copies a category entity's id, title, both descriptions and colour hash, in that order, into a
 * category UI model.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.dataentity.CategoryEntity
import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel

class CategoryUiModelMapper {
    fun map(from: CategoryEntity) = CategoryDataUiModel(
        from.id,
        from.title,
        from.description,
        from.categoryDescription,
        from.colorHash
    )
}
