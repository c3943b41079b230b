/*
 * Requests ads for one episode from the middleware, passing the episode id and the request
 * parameters, and returns the response data unchanged.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import unnamed.Result2

class FetchAdsUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend fun invoke(episodeId:String,params: AdsRequest): Result2<AdsResponse> {
        // On failure the original error is replaced with a generic ErrorModel, so its details
        // never reach the caller.
        return when (val result = middlewareDataSource.getAdsForEpisode(episodeId,params)) {
            is Result2.Success -> Result2.Success(result.data)
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch the data"))
        }
    }
}
