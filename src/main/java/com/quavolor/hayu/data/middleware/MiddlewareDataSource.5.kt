package com.quavolor.hayu.data.middleware

import android.net.Uri
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.PortabilityResponse
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkResponse
import com.quavolor.hayu.data.mw.apimodel.SearchPageResponse
import com.quavolor.hayu.data.mw.apimodel.SearchQueryResponse
import com.quavolor.hayu.data.mw.apimodel.SeasonContentDetailResponse
import com.quavolor.hayu.data.mw.apimodel.ShowDetailResponse
import com.quavolor.hayu.data.mw.apimodel.TermsAndConditionsResponse
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.ShowDetailEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import kotlinx.coroutines.withContext
import unnamed.AccountMapper
import unnamed.ApiSettings
import unnamed.ConfigurationsProvider
import unnamed.DispatcherProvider
import unnamed.ErrorModelMapper
import unnamed.EventLogger
import unnamed.MwApi
import unnamed.ModuleEntityMapper
import unnamed.ModuleEntityMapper2
import unnamed.Platform
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.ShowDetailMapper
import unnamed.StringResourceProvider

/**
 * Every request is built on the same base URL, carries the platform query parameter, and reports
 * its outcome as a Result2.
 */
public class MiddlewareDataSource(
    private val apiService: MwApi,
    private val moduleMapper: ModuleEntityMapper,
    private val showDetailMapper: ShowDetailMapper,
    private val mapper: ModuleEntityMapper2,
    private val apiSettings: ApiSettings,
    private val cacheStore: EventLogger,
    private val deviceInfo: SessionStorage,
    private val appConfig: ConfigurationsProvider,
    private val platform: Platform,
    private val errorMapper: ErrorModelMapper,
    private val accountMapper: AccountMapper,
    private val resources: StringResourceProvider
) {
    private var lastRequestTime: Long = 0

    private enum class ActivationStep {
        INIT,
        REGISTER,
        VOUCHER,
        SUBSCRIBE,
        PAYMENT,
        LOGIN
    }

    companion object

    private suspend fun fetchTermsContidions(loginProvider: String): Result2<TermsAndConditionsResponse> {
        val urlBuilder = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath("user/terms")
            .appendQueryParameter("loginProvider", loginProvider).appendQueryParameter("platform", platform.value)
        val response = apiService.getTermsAndConditions(urlBuilder.toString())
        // Any 2xx response with a body counts as success. The body's success flag is not checked
        // here.
        return if (response.isSuccessful && response.body() != null) {
            Result2.Success(response.body()!!)
        } else {
            Result2.Error(errorMapper.fromErrorCode(response.body()?.errorCode))
        }
    }

    private suspend fun requestSaveBookmark(request: SaveBookmarkRequest): Result2<SaveBookmarkResponse> {
        val urlBuilder = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath("user/bookmarks")
            .appendQueryParameter("platform", platform.value)
        val response = apiService.saveBookmark(urlBuilder.toString(), request)
        val body = response.body()
        // As with the terms request, the success flag in the body is not consulted.
        return if (response.isSuccessful && body != null) {
            Result2.Success(body)
        } else {
            Result2.Error(errorMapper.fromErrorCode(body?.errorCode))
        }
    }

    private suspend fun requestSearchCategoryPage(): Result2<SearchPageResponse> {
        val urlBuilder = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath("page/search")
            .appendQueryParameter("platform", platform.value)
        val response = apiService.getSearchPage(urlBuilder.toString())
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            // A 2xx response can still report failure through its success flag. That case is
            // reported with the body's error code.
            if (body.success) {
                Result2.Success(body)
            } else {
                Result2.Error(
                    ErrorModel(message = "Error on fetching home data", code = body.errorCode?.toInt())
                )
            }
        } else {
            // Without a usable body, the HTTP message and status code describe the error.
            Result2.Error(ErrorModel(message = response.message(), code = response.code()))
        }
    }

    private suspend fun requestSearchQuery(query: String): Result2<SearchQueryResponse> {
        val urlBuilder = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath("content/search/")
            .appendEncodedPath(Uri.encode(query)).appendQueryParameter("platform", platform.value)
        val response = apiService.searchQuery(urlBuilder.toString())
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            if (body.success) {
                Result2.Success(body)
            } else {
                Result2.Error(
                    ErrorModel(message = "Error on fetching home data", code = body.errorCode?.toInt())
                )
            }
        } else {
            Result2.Error(ErrorModel(message = response.message(), code = response.code()))
        }
    }

    private suspend fun requestSeasonContentDetail(seasonId: String): Result2<ModuleEntity> {
        val urlBuilder = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath("content/season")
            .appendEncodedPath(Uri.encode(seasonId)).appendQueryParameter("platform", platform.value)
        val response = apiService.getSeasonContentDetail(urlBuilder.toString())
        val body: SeasonContentDetailResponse? = response.body()
        return if (response.isSuccessful && body != null) {
            if (body.success) {
                // The body is mapped to a module entity only when it reports success.
                Result2.Success(moduleMapper.map(body))
            } else {
                Result2.Error(errorMapper.fromErrorCode(body.errorCode))
            }
        } else {
            // Here the error code comes only from the body, with no fallback to the HTTP status.
            Result2.Error(errorMapper.fromErrorCode(body?.errorCode))
        }
    }

    private suspend fun requestShowDetail(
        entityId: String,
        contentType: DataContentType
    ): Result2<ShowDetailEntity> {
        // As an expression this when must cover every DataContentType, so a new content type will
        // not compile until it gets a path here.
        val path = when (contentType) {
            DataContentType.SHOW -> "page/show"
            DataContentType.EPISODE -> "page/show/episode"
            DataContentType.SEASON -> "page/show/season"
        }
        val urlBuilder = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath(path)
            .appendEncodedPath(Uri.encode(entityId)).appendQueryParameter("platform", platform.value)
        val response = apiService.getShowDetail(urlBuilder.toString())
        val body: ShowDetailResponse? = response.body()
        return if (response.isSuccessful && body != null) {
            if (body.success) {
                Result2.Success(showDetailMapper.map(body))
            } else {
                Result2.Error(errorMapper.fromErrorCode(body.errorCode))
            }
        } else {
            // Without an error code in the body, the HTTP status code is used instead
            Result2.Error(errorMapper.fromErrorCode(body?.errorCode ?: response.code().toString()))
        }
    }

    private suspend fun requestPortability(): Result2<PortabilityResponse> {
        return try {
            val url = Uri.parse("https://api.streaming.example/").buildUpon().appendEncodedPath("app/portability")
                .appendQueryParameter("platform", platform.value).toString()
            val response = apiService.getPortability(url)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.success) {
                    val params = body.params
                    // Parameters are stored only on a successful body that carries them. Otherwise
                    // whatever was stored before is left in place.
                    if (params != null) {
                        cacheStore.savePortabilityParams(params)
                    }
                    Result2.Success(body)
                } else {
                    Result2.Error(
                        ErrorModel(message = "Error on fetching home data", code = body.errorCode?.toInt())
                    )
                }
            } else {
                val gson = Gson()
                // The error body is read off the calling thread
                val errorBody = withContext(DispatcherProvider.io()) { response.errorBody()?.string() }
                // Gson returns null for a null string, hence the safe call below. Malformed JSON
                // throws instead and ends in the catch block.
                val errorResponse = gson.fromJson(errorBody, PortabilityResponse::class.java)
                // Only a 429 takes its error from the parsed body's error code. Any other failure
                // reports the HTTP message and status code.
                if (response.code() == 429) {
                    Result2.Error(errorMapper.fromErrorCode(errorResponse?.errorCode))
                } else {
                    Result2.Error(ErrorModel(message = response.message(), code = response.code()))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Error(ErrorModel(message = "Error on fetching home data", code = 500))
        }
    }
}
