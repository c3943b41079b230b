/*
 * Wraps the concurrency API's unlock and update calls and turns each HTTP response into a Result2.
 * A call gives Success carrying the body only when the response succeeded and has a body;
 * otherwise it gives Error with a bare ErrorModel. Unlock is reached only through safeApiCall,
 * while update is public and is called directly.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUnlockApiResponse
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.safeApiCall
import unnamed.ConcurrencyApi
import unnamed.Result2
import unnamed.Result2.Error
import unnamed.Result2.Success

class ConcurrencyDataSource(private val concurrencyService: ConcurrencyApi) {

    private suspend fun unlock(url: String, params: Map<String, String>): Result2<ConcurrencyUnlockApiResponse> {
        val response = concurrencyService.unlockConcurrency(url, params)

        // A successful status with a null body still falls through to Error.
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body()!!)
        }

        return Error(ErrorModel())
    }

    /**
     * Passes unlock to safeApiCall as a lambda, so the request runs inside that helper.
     */
    suspend fun safeUnlock(url: String, params: Map<String, String>): Result2<ConcurrencyUnlockApiResponse> {
        return safeApiCall({ unlock(url, params) })
    }

    suspend fun update(url: String, params: Map<String, String>): Result2<ConcurrencyUpdateApiResponse> {
        val response = concurrencyService.updateConcurrency(url, params)

        if (response.isSuccessful && response.body() != null) {
            return Success(response.body()!!)
        }

        return Error(ErrorModel())
    }
}
