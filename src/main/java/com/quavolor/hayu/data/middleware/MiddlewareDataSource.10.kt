package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest
import com.quavolor.hayu.data.mw.apimodel.HomePageResponse
import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.data.mw.apimodel.MyShowsPageResponse
import com.quavolor.hayu.data.mw.apimodel.PageResponse
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.data.mw.apimodel.RecommendedResponse
import com.quavolor.hayu.data.mw.apimodel.RemoveDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.SearchPageResponse
import com.quavolor.hayu.data.mw.apimodel.SearchQueryResponse
import com.quavolor.hayu.domain.safeApiCall
import kotlinx.coroutines.delay

/**
 * Every public call returns an ApiResult built by safeApiCall or safeRequest, never a bare
 * response object.
 */
class MiddlewareDataSource(
    private val mapper: ModuleEntityMapper2,
    private val apiSettings: ApiSettings,
    private val cacheStore: EventLogger,
    private val accountMapper: AccountMapper,
    private val resources: StringResourceProvider
) {
    private var lastRequestTime = 0L

    suspend fun getHome(): ApiResult<HomePageResponse> {
        return safeApiCall { fetchHomePage(this) }
    }

    suspend fun getPageSafe(endpoint: String): ApiResult<PageResponse> {
        return safeApiCall { loadPage(this, endpoint) }
    }

    suspend fun getMyShowsPage(): ApiResult<MyShowsPageResponse> {
        return safeApiCall { fetchMyShowsPage(this) }
    }

    suspend fun getItems(path: String): ApiResult<ModuleItemResponse> {
        return safeApiCall { fetchModuleItem(this, path) }
    }

    suspend fun getFavouriteShowList(favoriteListRequest: FavouriteShowListRequest): ApiResult<FavouriteListResponse> {
        return safeApiCall { fetchFavoriteList(this, favoriteListRequest, false) }
    }

    suspend fun subscribe(): ApiResult<Boolean> {
        return safeRequest(ActivationStep.SUBSCRIBE)
    }

    suspend fun getPairingPage(): ApiResult<PairingPageApiResponse> {
        return safeApiCall { fetchPairingPage(this) }
    }

    suspend fun getPinToPLayContent(episodeId: String): ApiResult<Pair<Boolean, Boolean>> {
        return safeApiCall { fetchStatusPair(this, episodeId) }
    }

    suspend fun getRecommendations(): ApiResult<RecommendedResponse> {
        return safeApiCall { fetchRecommendations(this) }
    }

    suspend fun unpairDevice(deviceId: String): ApiResult<RemoveDeviceResponse> {
        return safeApiCall { removeDevice(this, deviceId) }
    }

    suspend fun getSearchCategoryPage(): ApiResult<SearchPageResponse> {
        return safeApiCall { fetchSearchPage(this) }
    }

    suspend fun getSearchQuery(value: String): ApiResult<SearchQueryResponse> {
        return safeApiCall {
            // Waits for the configured search timeout before sending the query
            val cppWait = getLocalStore(this).getConfig().getSearch().getTimeout().getSearch().toLong()
            // delay takes milliseconds, and a zero or negative timeout sends the query at once.
            // The timeout is read again on every call, so a config change applies to the next
            // search.
            delay(cppWait)
            // delay is cancellable, so a search cancelled during the wait stops with an exception
            // here and never reaches fetchSearchQuery.
            fetchSearchQuery(this, value)
        }
    }

    private enum class ActivationStep {
        INIT,
        REGISTER,
        VOUCHER,
        SUBSCRIBE,
        PAYMENT,
        LOGIN
    }

    companion object
}
