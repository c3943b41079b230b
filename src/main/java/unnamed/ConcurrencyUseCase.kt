package unnamed

import com.quavolor.hayu.data.middleware.ConcurrencyDataSource
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUnlockApiResponse
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse

/**
 * Keeps a concurrent-stream lock alive and releases it at the concurrency service named in the
 * SMIL (its base URL; "/update" and "/unlock" are the service's two calls).
 */
class ConcurrencyUseCase(private val concurrencyDataSource: ConcurrencyDataSource) {

    suspend fun sendUpdate(serviceUrl: String, params: Map<String, String>): Result2<ConcurrencyUpdateApiResponse> =
        concurrencyDataSource.update("$serviceUrl/update", params)

    /**
     * The same update as [sendUpdate], as a kotlin Result: a failed call or an exception is a
     * failure.
     */
    suspend fun updateConcurrency(serviceUrl: String, params: Map<String, String>): Result<ConcurrencyUpdateApiResponse> =
        try {
            when (val result = sendUpdate(serviceUrl, params)) {
                is Result2.Success -> Result.success(result.data)
                is Result2.Error -> Result.failure(result.error)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun terminateConcurrency(serviceUrl: String, params: Map<String, String>): Result2<ConcurrencyUnlockApiResponse> =
        concurrencyDataSource.safeUnlock("$serviceUrl/unlock", params)
}
