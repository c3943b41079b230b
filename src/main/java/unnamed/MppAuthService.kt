package unnamed

import com.quavolor.hayu.playbilling.model.MppAuthenticateResponse
import retrofit2.Response

/**
 * Both calls return the Retrofit [Response], so callers see the HTTP status too.
 */
interface MppAuthService {
    @ServiceRequest
    suspend fun authenticate(
        @RequestTarget
        request: String
    ): Response<MppAuthenticateResponse>

    @ServiceRequest
    suspend fun refreshAuthentication(
        @RequestTarget
        request: String
    ): Response<MppAuthenticateResponse>
}
