package com.quavolor.hayu.data.middleware

import android.net.Uri
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import com.quavolor.hayu.data.mw.apimodel.RegistrationPageResponse
import com.quavolor.hayu.data.mw.apimodel.RemoveDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.data.mw.apimodel.TermsAndConditionsResponse
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.ShowDetailEntity
import com.quavolor.hayu.domain.safeApiCall
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response
import unnamed.EventLogger
import unnamed.AccountMapper
import unnamed.DispatcherProvider
import unnamed.ErrorModelMapper
import unnamed.ModuleEntityMapper2
import unnamed.MwApi
import unnamed.Platform
import unnamed.ApiSettings
import unnamed.ConfigurationsProvider
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.StringResourceProvider

// Members used here and declared elsewhere in this class:
// suspend fun fetchModule(seasonId: String): Result2<ModuleEntity>
// suspend fun fetchShowDetail(showId: String, dataContentType: DataContentType): Result2<ShowDetailEntity>
// suspend fun fetchRegistrationPage(): Result2<RegistrationPageResponse>
// suspend fun fetchSubtitles(mediaId: String): Result2<SubtitlesResponse>
// suspend fun loadAccount(): Result2<AccountResponse>
// suspend fun loadModule(value: String): Result2<ModuleEntity>
// suspend fun loadTermsConditions(provider: String): Result2<TermsAndConditionsResponse>
class MiddlewareDataSource(
    private val apiService: MwApi,
    private val deviceInfo: SessionStorage,
    private val appConfig: ConfigurationsProvider,
    private val accountMapper: AccountMapper,
    private val errorMapper: ErrorModelMapper,
    private val cacheStore: EventLogger,
    private val mapper: ModuleEntityMapper2,
    private val apiSettings: ApiSettings,
    private val platform: Platform,
    private val resources: StringResourceProvider,
) {

    private var lastRequestTime: Long = 0
    private enum class ActivationStep {
        INIT, REGISTER, VOUCHER, SUBSCRIBE, PAYMENT, LOGIN
    }

    companion object

    private suspend fun sendRequestToInsertPin(request: SetPinRequest): Result2<Boolean> {
        val endpoint = Uri.parse("https://api.streaming.example/")
            .buildUpon()
            .appendEncodedPath("user/pin")
            .appendQueryParameter("platform", platform.currentId)
            .toString()
        val response = apiService.insertPin(endpoint, request)
        val payload = response.body()
        // Success needs both a 2xx status and a parsed body; a body reporting failure yields the
        // server's own error code.
        if (response.isSuccessful && payload != null) {
            return if (payload.success) {
                Result2.Success(true)
            } else {
                Result2.Error(
                    errorMapper.toErrorModel(payload.errorCode),
                )
            }
        }
        // A non-2xx status or a missing body lands here, where the error code may be null.
        return Result2.Error(
            errorMapper.toErrorModel(payload?.errorCode),
        )
    }

    // Stores the difference between the server's date header and the local request time.
    private fun syncServerTime(requestDate: Date, response: Response<*>) {
        val serverDate = response.headers().getDate("date") ?: return
        // Offset in milliseconds, positive when the server clock is ahead: a server date of
        // 12:00:05 against a request sent at 12:00:00 gives 5000. Without a Date header the
        // previous offset stays.
        lastRequestTime = serverDate.time - requestDate.time
    }

    private suspend fun unpair(deviceId: String): Result2<RemoveDeviceResponse> {
        val endpoint = Uri.parse("https://api.streaming.example/").buildUpon()
            .appendEncodedPath("device")
            .appendEncodedPath(deviceId)
            .appendQueryParameter("platform", platform.currentId)
            .toString()
        val response = apiService.deleteDevice(endpoint)
        if (response.isSuccessful && response.body() != null) {
            val payload = response.body()!!
            return Result2.Success(payload)
        } else {
            // Any exception while reading or parsing the error body, including an empty body that
            // Gson turns into null, falls through to the fixed code in the catch.
            return try {
                // Reading the error body blocks on the network stream, so it runs on the IO
                // dispatcher.
                val json = withContext(DispatcherProvider.io()) { response.errorBody()?.string() }
                val parsed = Gson().fromJson(json, RemoveDeviceResponse::class.java)
                // This error code also counts as a successful unpair.
                if (parsed.errorCode == "5004_0030_0001") {
                    Result2.Success(parsed)
                } else {
                    Result2.Error(accountMapper.map(parsed.errorCode))
                }
            } catch (e: Exception) {
                Result2.Error(accountMapper.map("5004_0000_0002"))
            }
        }

    }

    suspend fun getSearchSuggestions(value: String): Result2<ModuleEntity> = safeApiCall({
        // The wait comes before the request, and delay is cancellable, so a caller cancelled
        // during it sends nothing.
        delay(appConfig.page.search.timeout.suggestions)
        loadModule(value)
    })

    suspend fun getTVAccount(): Result2<AccountResponse> = safeApiCall({ loadAccount() })
    suspend fun getSeasonContentDetail(seasonId: String): Result2<ModuleEntity> = safeApiCall({ fetchModule(seasonId) })
    suspend fun getShowDetail(showId: String, dataContentType: DataContentType): Result2<ShowDetailEntity> = safeApiCall({ fetchShowDetail(showId, dataContentType) })
    suspend fun getSubscriptionPage(): Result2<RegistrationPageResponse> = safeApiCall({ fetchRegistrationPage() })
    suspend fun getSubtitles(mediaId: String): Result2<SubtitlesResponse> = safeApiCall({ fetchSubtitles(mediaId) })
    suspend fun getTermsContidions(provider: String): Result2<TermsAndConditionsResponse> = safeApiCall({
        loadTermsConditions(provider)
    })

}
