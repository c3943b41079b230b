package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse

/**
 * Fetches the MPX authorization token that episode playback needs (middleware user/authorize).
 */
class FetchMpxAuthUseCase(private val middlewareDataSource: MiddlewareDataSource) {

    suspend operator fun invoke(): Result2<AuthorizationTokenResponse> = middlewareDataSource.getAuthorization()

    /**
     * The token for the MPX services of the given user, or "" when the user has none or the
     * request fails.
     */
    suspend fun getMpxServices(userObj: GigyaUserObj): String =
        if (userObj.uid.isEmpty()) "" else ((invoke() as? Result2.Success)?.data?.token ?: "")
}
