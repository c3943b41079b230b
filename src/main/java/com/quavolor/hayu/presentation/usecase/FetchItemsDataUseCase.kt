/*
 * Loads the items behind a ModuleEntity's url and turns them into an ItemsEntity. It does not map
 * the fetched response directly. Instead it builds a new ModuleItemResponse from the entity's own
 * fields plus the fetched items, so the mapper gets the module's settings together with the fresh
 * content.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.domain.model.dataentity.ItemsEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.ItemsEntityMapper
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class FetchItemsDataUseCase (private val itemsPageResponseToEntityMapper: ItemsEntityMapper,
                             private val middlewareDataSource: MiddlewareDataSource) {

    suspend fun fetchItemsData(entity: ModuleEntity): Result2<ItemsEntity> {
        // entity.url is the only value sent to the data source. The entity's other fields are
        // reused locally below, and a failure returns a fixed error message.
        return when (val result = middlewareDataSource.getItems(entity.url)) {
            is Success -> {
                // The arguments to ModuleItemResponse are positional, so they must follow the
                // constructor's order exactly. type and itemType are passed as their name strings,
                // four positions are left null, and only items comes from the fetched result.
                Success(
                    itemsPageResponseToEntityMapper.toEntity(
                        ModuleItemResponse(
                            entity.type.name,
                            entity.itemType.name,
                            entity.title,
                            null,
                            entity.description,
                            entity.url,
                            entity.isShowCover,
                            result.data.items,
                            entity.limit,
                            entity.contentPromoType,
                            entity.profileType,
                            null,
                            entity.emptyTitle,
                            entity.emptyDescription,
                            null,
                            null,
                            entity.withIcon
                        )

                    )
                )
            }
            is Error -> Error(ErrorModel("Could not fetch the data"))
        }
    }
}
