package com.quavolor.hayu.data.middleware

import android.net.Uri
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.AddCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.AddShowsRequest
import com.quavolor.hayu.data.mw.apimodel.DeleteCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.DeleteShowsRequest
import com.quavolor.hayu.data.mw.apimodel.PageResponse
import com.quavolor.hayu.data.mw.apimodel.RegistrationPageResponse
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.safeApiCall
import kotlinx.coroutines.withContext
import unnamed.AccountMapper
import unnamed.ApiSettings
import unnamed.DispatcherProvider
import unnamed.ErrorModelMapper
import unnamed.EventLogger
import unnamed.MwApi
import unnamed.ModuleEntityMapper2
import unnamed.Platform
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.StringResourceProvider

class MiddlewareDataSource (
    private val apiService: MwApi,
    private val mapper: ModuleEntityMapper2,
    private val apiSettings: ApiSettings,
    private val cacheStore: EventLogger,
    private val deviceInfo: SessionStorage,
    private val platform: Platform,
    private val errorMapper: ErrorModelMapper,
    private val accountMapper: AccountMapper,
    private val resources: StringResourceProvider,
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

    // Page
    private suspend fun requestSubscriptionPage(): Result2< RegistrationPageResponse> {
        val baseUrl = "https://api.streaming.example/"
        // The string is joined directly here, so baseUrl must keep its trailing slash for the path
        // to stay separated.
        val pagesUrl = "${baseUrl}page/subscription-registration"
        val uri = Uri.parse(pagesUrl).buildUpon().apply {
            appendQueryParameter("platform", platform.value)
        }
        val url = uri.toString()
        val response = apiService.getRegistrationPage(url)
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Result2.Success(body)
        } else {
            // The error is keyed by the HTTP status as text, such as "404", not by a code from the
            // body.
            Result2.Error(errorMapper.toErrorModel(response.code().toString()))
        }
    }
    
    private suspend fun requestSubtitles(
        subtitleUrl: String,
    ): Result2<SubtitlesResponse> {
        val baseUrl = "https://api.streaming.example/"
        val content = "content/subtitles/"
        // Uri.encode escapes slashes too, so the whole subtitle path becomes one segment.
        // appendEncodedPath then adds it as is, without encoding it a second time.
        val subtitleFile = Uri.encode(subtitleUrl)
        val fullUrl = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(content)
            appendEncodedPath(subtitleFile)
            appendQueryParameter("platform", platform.value)
        }.toString()        

        val response = apiService.getSubtitles(
            url = fullUrl,
        )
        if (response.isSuccessful && response.body() != null){
            val body = response.body()
            // A 2xx reply is not enough on its own. The body's success flag must also be true.
            if (body != null && body.success) {
                return Result2.Success(body)
            } else {
                val code = body?.errorCode
                return Result2.Error(
                    ErrorModel(
                        message = "Error on fetching home data",
                        code = code?.toInt(),
                    ))
            }
        } else {
            val gson = Gson()
            // Reading the error body blocks on I/O, so it is moved to the IO dispatcher.
            val errorBody = withContext(DispatcherProvider.io()) {
                response.errorBody()?.string()
            }
            // The error body is read as the same SubtitlesResponse shape. Gson returns null for a
            // null string, so errorResponse may be null and is read with ?. below.
            val errorResponse = gson.fromJson(errorBody, SubtitlesResponse::class.java)
            val responseCode = response.code()
            // Too many requests: map the error code carried in the error body
            if (responseCode == 429) {
                return Result2.Error(
                        errorMapper.toErrorModel(errorResponse?.errorCode))
            } else {
                return Result2.Error(
                    ErrorModel(
                        message = response.message(),
                        code = responseCode,
                    ))
            } 
        }
    }
    
    private suspend fun safeRequest(
        callType: ActivationStep,
    ): Result2<Boolean> {
        // performCall runs inside safeApiCall, so its outcome is returned as a Result2 rather than
        // handled here.
        val result = safeApiCall({
            performCall(callType)
        })
        return result
    }
    
    // Account
        private suspend fun sendAddCategories(
        request: AddCategoriesRequest,
    ): Result2<Boolean> {
        val baseUrl = "https://api.streaming.example/"
        val favCatUrl = "user/favourites/categories/add"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(favCatUrl)
            appendQueryParameter("platform", platform.value)
        }
        val url = uri.toString()
        
        val response = apiService.addFavouriteCategory(
            url = url,
            body = request,
        )

        val body = response.body()
        return when {
            // On a non-2xx reply the body is null, so the mapper receives a null error code here.
            // Only a 2xx reply with a body can reach the branches below.
            !response.isSuccessful || body == null -> {
                val err = errorMapper.toErrorModel(body?.errorCode)
                Result2.Error(err)
            }
            
            // The reply counts as a success only when the body's own flag is set. A 2xx reply with
            // success false is mapped from its errorCode.
            body.success -> {
                Result2.Success(true)
            }
            
            else -> {
                val err = errorMapper.toErrorModel(body.errorCode)
                Result2.Error(err)
            }
        }
    }
    
      private suspend fun sendAddShow(
        request: AddShowsRequest,
    ): Result2<Boolean> {
        val baseUrl = "https://api.streaming.example/"
        val favCatUrl = "user/favourites/shows/add"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(favCatUrl)
            appendQueryParameter("platform", platform.value)
        }
                val url = uri.toString()
        
        val response = apiService.addFavouriteShow(
            url = url,
            body = request,
        )

        val body = response.body()
        return when {
            // This follows the same rule as the categories call. A null body or a failed status
            // maps from a null code, and only a set success flag gives Success(true).
            !response.isSuccessful || body == null -> {
                val err = errorMapper.toErrorModel(body?.errorCode)
                Result2.Error(err)
            }
            
            body.success -> {
                Result2.Success(true)
            }
            
            else -> {
                val err = errorMapper.toErrorModel(body.errorCode)
                Result2.Error(err)
            }
        }
    }
    
    private suspend fun sendDeleteCategories(
        request: DeleteCategoriesRequest,
    ): Result2<Boolean> {
        val baseUrl = "https://api.streaming.example/"
        val favCatUrl = "user/favourites/categories/remove"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(favCatUrl)
            appendQueryParameter("platform", platform.value)
        }
        val url = uri.toString()
        
        val response = apiService.removeFavouriteCategories(
            url = url,
            body = request,
        )

        val body = response.body()
        return when {
            // This follows the same rule as the other favourites calls. Only a 2xx reply whose
            // body reports success yields Success(true).
            !response.isSuccessful || body == null -> {
                val err = errorMapper.toErrorModel(body?.errorCode)
                Result2.Error(err)
            }
            
            body.success -> {
                Result2.Success(true)
            }
            
            else -> {
                val err = errorMapper.toErrorModel(body.errorCode)
                Result2.Error(err)
            }
        }
    }
    
    private suspend fun sendDeleteShows(
        request: List<String>,
    ): Result2<Boolean> {
        // The bare ids are wrapped in the request shape the remove endpoint takes. The other
        // favourites calls receive theirs already built.
        val dataRequest = DeleteShowsRequest(request)
        val baseUrl = "https://api.streaming.example/"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath("user/favourites/shows/remove")
            appendQueryParameter("platform", platform.value)
        }
        val url = uri.toString()
        
        val response = apiService.removeFavouriteShows(
            url = url,
            body = dataRequest,
        )

        val body = response.body()
        return when {
            !response.isSuccessful || body == null -> {
                val err = errorMapper.toErrorModel(body?.errorCode)
                Result2.Error(err)
            }
            
            body.success -> {
                Result2.Success(true)
            }
            
            else -> {
                val err = errorMapper.toErrorModel(body.errorCode)
                Result2.Error(err)
            }
        }
    }
    
    private suspend fun getPage(
        pageLink: String,
    ): Result2<PageResponse> {
        val baseUrl = "https://api.streaming.example/"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath("page")
            // Slashes are removed before encoding so the link fills a single segment under "page".
            // For example, "/shows/abc" becomes "showsabc".
            appendPath(Uri.encode(pageLink.replace("/", "")))
            appendQueryParameter("platform", platform.value)
        }
        val url = uri.toString()
        
        val response = apiService.getPage(
            url = url,
        )

        val body = response.body()
        return if (response.isSuccessful && body != null){
            return Result2.Success(body)
        } else {
            // As with the registration page, the HTTP status is turned into text and passed to the
            // error mapper.
            Result2.Error(errorMapper.toErrorModel(response.code().toString()))
        }
    }
    
}
