/*
 * Deletes categories for one asset id by wrapping it in a one-element DeleteCategoriesRequest. The
 * data source's Boolean result or error reaches the caller unchanged.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.DeleteCategoriesRequest
import unnamed.Result2

class DeleteCategoriesUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(assetId: String): Result2<Boolean> {
        val deleteCategoriesRequest = DeleteCategoriesRequest(kotlin.collections.listOf(assetId))
        return middlewareDataSource.deleteCategories(deleteCategoriesRequest)
    }
}
