/*
 * Retrofit API for two GET calls whose full URL is passed in per call; both return the raw
 * Response for the caller to check.
 */
package unnamed

import com.quavolor.hayu.playbilling.model.MppAuthenticateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface MppAuthService {
    @GET
    suspend fun authenticate(
        @Url
        request: String
    ): Response<MppAuthenticateResponse>

    @GET
    suspend fun refreshAuthentication(
        @Url
        request: String
    ): Response<MppAuthenticateResponse>
}
