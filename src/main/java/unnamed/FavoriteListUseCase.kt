package unnamed

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.FavouriteCategoryListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse

/**
 * Looks up whether the given categories are in the user's "My Categories" list.
 */
class FavoriteListUseCase(private val middlewareDataSource: MiddlewareDataSource) {
    suspend operator fun invoke(categoryIds: List<String>): Result2<FavouriteListResponse> {
        return middlewareDataSource.getFavouriteCastegoryList(FavouriteCategoryListRequest(categoryIds))
    }
}
