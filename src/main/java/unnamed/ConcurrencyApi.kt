package unnamed

import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUnlockApiResponse
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse
import retrofit2.Response

/**
 * Callers supply the full URL and headers on each call; results arrive wrapped in a Response.
 */
interface ConcurrencyApi {

    @HttpRequest
    suspend fun updateConcurrency(
        @RequestUrl url: String,
        @RequestMap headers: Map<String, String>
    ): Response<ConcurrencyUpdateApiResponse>

    @HttpRequest
    suspend fun unlockConcurrency(
        @RequestUrl url: String,
        @RequestMap headers: Map<String, String>
    ): Response<ConcurrencyUnlockApiResponse>
}
