/*
 * Sends an episode's external id and a position to the middleware as a bookmark and returns the
 * middleware's result unchanged.
 */
package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkResponse

/**
 * Saves the position (in seconds) reached in an episode.
 */
class SaveBookmarkUseCase(private val middlewareDataSource: MiddlewareDataSource) {

    suspend fun save(episodeExternalId: String, positionSecs: Long): Result2<SaveBookmarkResponse> =
        middlewareDataSource.saveBookmark(SaveBookmarkRequest(episodeExternalId, positionSecs))

    /**
     * Same request as save; both names lead to one middleware call.
     */
    suspend fun saveBookmark(episodeExternalId: String, positionSecs: Long): Result2<SaveBookmarkResponse> =
        save(episodeExternalId, positionSecs)
}
