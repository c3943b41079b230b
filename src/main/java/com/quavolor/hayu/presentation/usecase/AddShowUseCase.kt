/*
 * Adds a single show by wrapping its asset id in a one-element AddShowsRequest and returning the
 * data source's result as it is.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AddShowsRequest
import unnamed.Result2

class AddShowUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(assetId: String): Result2<Boolean> {
        val addShowsRequest = AddShowsRequest(kotlin.collections.listOf(assetId))
        return middlewareDataSource.addShows(addShowsRequest)
    }
}
