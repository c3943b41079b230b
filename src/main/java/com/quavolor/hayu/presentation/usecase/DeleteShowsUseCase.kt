/*
 * Forwards a list of asset ids straight to the data source's deleteShows and returns its result
 * without change.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import unnamed.Result2

class DeleteShowsUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(assetIds: kotlin.collections.List<String>): Result2<Boolean> {
        return middlewareDataSource.deleteShows(assetIds)
    }
}
