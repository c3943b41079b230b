/*
 * Copies a list entity's id, title, description and external id one-to-one into the list screen
 * model, with no conversion.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.dataentity.ListEntity
import com.quavolor.hayu.presentation.uimodel.ListDataUiModel

class ListUiModelMapper {

    fun map(from: ListEntity) = ListDataUiModel(
            id = from.id,
            title = from.title,
            description = from.description,
            externalId = from.externalId
    )
}
