package com.quavolor.hayu.data.middleware

import android.net.Uri
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.FavoriteListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteCategoryListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest
import com.quavolor.hayu.data.mw.apimodel.HomePageResponse
import com.quavolor.hayu.data.mw.apimodel.ItemBookmarkApiResponse
import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.data.mw.apimodel.MyShowsPageResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import unnamed.ConfigurationsProvider
import unnamed.ErrorModelMapper
import unnamed.MwApi
import unnamed.Platform
import unnamed.Result2

/**
 * Each request builds its URL from the same base, always adds the platform query parameter, and
 * returns Success only when the HTTP call succeeds with a non-null body.
 */
class MiddlewareDataSource internal constructor(
    private val apiService: MwApi,
    private val errorMapper: ErrorModelMapper,
    private val platform: Platform,
    private val appConfig: ConfigurationsProvider
) {

    private enum class FlowStep {
        INIT,
        REGISTER,
        VOUCHER,
        SUBSCRIBE,
        PAYMENT,
        LOGIN
    }

    companion object

    private suspend fun fetchBookmark(id: String): Result2<ItemBookmarkApiResponse> {
        val callString = Uri.parse("https://api.streaming.example/").buildUpon()
                .appendEncodedPath("user/bookmarks/episode")
                .appendEncodedPath(Uri.encode(id))
                .appendQueryParameter("platform", platform.value)
                .toString()
        val q = apiService.getEpisodeBookmark(callString)

        return if (q.isSuccessful && q.body() != null) {
            Result2.Success(q.body()!!)
        } else {
            // Retrofit leaves body() null on unsuccessful responses, so the mapper receives a null
            // code here.
            Result2.Error(errorMapper.toErrorModel(q.body()?.errorCode))
        }
    }

    private suspend fun requestHome(): Result2<HomePageResponse> {
        val callString = Uri.parse("https://api.streaming.example/").buildUpon()
                .appendEncodedPath("page/home")
                .appendQueryParameter("platform", platform.value)
                .toString()
        val q = apiService.getHomePage(callString)
        if (q.isSuccessful && q.body() != null) {
            val body = q.body()!!
            // HTTP success alone is not enough, because the body's own success flag decides. A
            // non-numeric errorCode throws NumberFormatException in toInt.
            if (body.success) return Result2.Success(body)
            else return Result2.Error(ErrorModel(apiErrorMessage = "Error on fetching home data", code = body.errorCode?.toInt()))
        } else {
            // The error body is read off the calling thread
            val errorBody = withContext(Dispatchers.IO) { q.errorBody()?.string() }
            val response = Gson().fromJson(
                errorBody,
                HomePageResponse::class.java
            )
            // Only a 429 takes the error code from the parsed error body; Gson returns null for a
            // null body, so the mapper may then get null. Other codes keep the HTTP message and
            // status.
            return if(q.code() == 429){
                Result2.Error(errorMapper.toErrorModel(response?.errorCode))
            } else {
                Result2.Error(ErrorModel(apiErrorMessage = q.message(), code = q.code()))
            }
        }
    }

    private suspend fun fetchBookmarks(): Result2<ModuleItemResponse> {
        val callString = Uri.parse("https://api.streaming.example/").buildUpon()
                .appendEncodedPath("user/bookmarks")
                .appendQueryParameter("platform", platform.value)
                .toString()
        val q = apiService.getBookmarks(callString)

        return if (q.isSuccessful && q.body() != null) {
            Result2.Success(q.body()!!)
        } else {
            // The status code goes to the mapper as text, e.g. 404 becomes "404".
            Result2.Error(errorMapper.toErrorModel(q.code().toString()))
        }
    }

    private suspend fun requestItems(uuid: String): Result2<ModuleItemResponse> {
        val builder = Uri.parse("https://api.streaming.example/").buildUpon()
        // A leading slash is dropped before the path is appended
        if (uuid.indexOf('/', ignoreCase = true) == 0) {
            builder.appendEncodedPath(uuid.substring(1))
        } else {
            builder.appendEncodedPath(uuid)
        }
        builder.appendQueryParameter("platform", platform.value)
        val q = apiService.getItems(builder.toString())
        return if (q.isSuccessful && q.body() != null) {
            Result2.Success(q.body()!!)
        } else {
            Result2.Error(ErrorModel(apiErrorMessage = q.message(), code = q.code()))
        }
    }

    private suspend fun fetchFavouriteList(
        request: FavoriteListRequest,
        isCategory: Boolean
    ): Result2<FavouriteListResponse> {
        val checkUrlString = Uri.parse("https://api.streaming.example/").buildUpon()
                .appendEncodedPath(if (isCategory) "user/favourites/categories/check" else "user/favourites/shows/check")
                .appendQueryParameter("platform", platform.value)
                .toString()

        // The request must match the flag, a FavouriteCategoryListRequest for categories and
        // otherwise a FavouriteShowListRequest; a mismatch throws ClassCastException.
        val q: Response<FavouriteListResponse> = if (isCategory) {
            apiService.getFavouriteCategories(checkUrlString, request as FavouriteCategoryListRequest)
        } else {
            apiService.getFavouriteShows(checkUrlString, request as FavouriteShowListRequest)
        }

        return if (q.isSuccessful && q.body() != null) {
            // A body with success false is mapped by its own error code.
            if (q.body()!!.success) {
                Result2.Success(q.body()!!)
            } else {
                Result2.Error(errorMapper.toErrorModel(q.body()!!.errorCode))
            }
        } else {
            Result2.Error(errorMapper.toErrorModel(q.body()?.errorCode))
        }
    }

    private suspend fun requestMyShowsPage(): Result2<MyShowsPageResponse> {
        val callString = Uri.parse("https://api.streaming.example/").buildUpon()
                .appendEncodedPath("page/myshows")
                .appendQueryParameter("platform", platform.value)
                .toString()
        val q = apiService.getMyShowsPage(callString)
        if (q.isSuccessful && q.body() != null) {
            val body = q.body()!!
            if (body.success) return Result2.Success(body)
            else return Result2.Error(ErrorModel(apiErrorMessage = "Error on fetching home data", code = body.errorCode?.toInt()))
        } else {
            return Result2.Error(ErrorModel(apiErrorMessage = q.message(), code = q.code()))
        }
    }
}
