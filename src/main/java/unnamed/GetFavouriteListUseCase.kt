package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest

/**
 * Asks the middleware which of the given shows (by external id) are in the user's favourites.
 */
class GetFavouriteListUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend fun getFavouriteList(showExternalIds: List<String>): Result2<FavouriteListResponse> {
        return middlewareDataSource.getFavouriteShowList(FavouriteShowListRequest(showExternalIds))
    }
}
