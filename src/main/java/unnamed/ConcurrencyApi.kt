/*
 * Declares suspending Retrofit GET calls for updating and unlocking concurrency, each against a
 * full URL supplied per call. The map passed as headers is sent as query parameters. Results stay
 * wrapped in Response so callers can check HTTP status and body themselves.
 */
package unnamed

import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUnlockApiResponse
import com.quavolor.hayu.data.mw.apimodel.ConcurrencyUpdateApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ConcurrencyApi {

    @GET
    suspend fun updateConcurrency(
        @Url url: String,
        @QueryMap headers: Map<String, String>
    ): Response<ConcurrencyUpdateApiResponse>

    @GET
    suspend fun unlockConcurrency(
        @Url url: String,
        @QueryMap headers: Map<String, String>
    ): Response<ConcurrencyUnlockApiResponse>
}
