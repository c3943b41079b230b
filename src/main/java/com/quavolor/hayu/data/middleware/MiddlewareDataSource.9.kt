package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.AZPageResponse
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsResponse
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.CategoryPageResponse
import com.quavolor.hayu.data.mw.apimodel.EndboardRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteCategoryListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.data.mw.apimodel.ItemBookmarkApiResponse
import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.data.mw.apimodel.PortabilityResponse
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkResponse
import com.quavolor.hayu.domain.model.dataentity.EndboardEntity
import com.quavolor.hayu.domain.safeApiCall
import unnamed.Result2
import unnamed.ApiSettings
import unnamed.EventLogger
import unnamed.ModuleEntityMapper2
import unnamed.StringResourceProvider

/**
 * Each method hands exactly one call to safeApiCall and returns its ApiResult; arguments and
 * results pass through without checks or mapping here.
 */
class MiddlewareDataSource(
    private val mapper: ModuleEntityMapper2,
    private val apiSettings: ApiSettings,
    private val cacheStore: EventLogger,
    private val resources: StringResourceProvider
) {
    private var lastRequestTime: Long = 0
    private enum class ActivationStep {
        INIT, REGISTER, VOUCHER, SUBSCRIBE, PAYMENT, LOGIN
    }

    /**
     * With no braces this companion object is empty, so every function below is a member of each
     * MiddlewareDataSource instance, not of the companion.
     */
    companion object

        // The call block is safeApiCall's first parameter; the second keeps its default.
        suspend fun fetchPortability(): Result2<PortabilityResponse> {
            return safeApiCall({ portability() })
        }

        suspend fun getAuthorization(): Result2<AuthorizationTokenResponse> {
            return safeApiCall({ getAuthorizationToken() })
        }

        suspend fun getBookmark(episodeExternalId: String): Result2<ItemBookmarkApiResponse> {
            return safeApiCall({ episodeBookmark(episodeExternalId) })
        }

        suspend fun getBookmarks(): Result2<ModuleItemResponse> {
            return safeApiCall({ myList() })
        }

        suspend fun saveBookmark(saveBookmarkRequest: SaveBookmarkRequest): Result2<SaveBookmarkResponse> {
            return safeApiCall({ saveMyList(saveBookmarkRequest) })
        }

        suspend fun deleteShows(listIds: List<String>): Result2<Boolean> {
            return safeApiCall({ deleteMyList(listIds) })
        }

        /**
         * Despite the get prefix, this delegates to saveFavoriteCategoryList and always passes
         * true as its second argument.
         */
        suspend fun getFavouriteCastegoryList(favoriteListRequest: FavouriteCategoryListRequest): Result2<FavouriteListResponse> {
            return safeApiCall({ saveFavoriteCategoryList(favoriteListRequest, true) })
        }

        /**
         * A null pageId is forwarded unchanged to loadCategoryPage.
         */
        suspend fun getCategoryPage(pageId: String?): Result2<CategoryPageResponse> {
            return safeApiCall({ loadCategoryPage(pageId) })
        }

        suspend fun getAZPage(): Result2<AZPageResponse> {
            return safeApiCall({ loadAzPage() })
        }

        /**
         * Unlike the other methods, the result type here is the domain EndboardEntity rather than
         * an api response model.
         */
        suspend fun getEndboard(endboardRequest: EndboardRequest): Result2<EndboardEntity> {
            return safeApiCall({ endboard(endboardRequest) })
        }

        suspend fun getAdsForEpisode(episodeId: String, request: AdsRequest): Result2<AdsResponse> {
            return safeApiCall({ getAds(episodeId, request) })
        }
}
