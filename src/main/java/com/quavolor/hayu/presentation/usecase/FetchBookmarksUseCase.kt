/*
 * Fetches the bookmarks from the middleware data source and, on success, turns the response into a
 * ModuleEntity with the injected ModuleItemMapper, returning the outcome as a Result2.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import unnamed.ModuleItemMapper
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class FetchBookmarksUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val pageUiModelMapper: ModuleItemMapper
) {

    suspend fun fetchBookmarks(): Result2<ModuleEntity> {
        // Unlike the other fetch use cases, a failure passes on the data source's own error
        // instead of a fixed message.
        return when (val result = middlewareDataSource.getBookmarks()) {
            is Success -> {
                Success(
                    pageUiModelMapper.map(result.data)
                )
            }
            is Error -> Error(result.error)
        }

    }
}
