package com.quavolor.hayu.data.middleware

import android.net.Uri
import android.os.Build
import android.util.Base64
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.PairingAuthRequest
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.data.mw.apimodel.PinToPlayContentResponse
import com.quavolor.hayu.data.mw.apimodel.RecommendedResponse
import com.quavolor.hayu.data.mw.apimodel.SuggestionQueryResponse
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import java.security.SecureRandom
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.withContext
import unnamed.ByteEncoder
import unnamed.ConfigurationsProvider
import unnamed.ApiSettings
import unnamed.DispatcherProvider
import unnamed.ErrorModelMapper
import unnamed.EventLogger
import unnamed.MwApi
import unnamed.ModuleEntityMapper2
import unnamed.Platform
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.StringIds
import unnamed.StringResourceProvider

/**
 * Every request targets the fixed https authority and carries the platform query parameter.
 */
class MiddlewareDataSource(
    private val apiService: MwApi,
    private val apiSettings: ApiSettings,
    private val mapper: ModuleEntityMapper2,
    private val deviceInfo: SessionStorage,
    private val platform: Platform,
    private val cacheStore: EventLogger,
    private val appConfig: ConfigurationsProvider,
    private val errorMapper: ErrorModelMapper,
    private val resources: StringResourceProvider
) {
    private enum class ActivationStep {
        INIT, REGISTER, VOUCHER, SUBSCRIBE, PAYMENT, LOGIN
    }

    companion object {
        private const val scheme = "https"
        private const val authority = "api.service.example"
        private const val pathContent = "content"
        private const val pathDevice ="device"
        private const val pathAuth = "auth"
        private const val pathPin = "pin"
    }
    private var lastRequestTime = 0L

    // Encrypts the access token and a timestamp with a key derived from the device id
    private suspend fun requestPairedAuthorization(): Result2<AuthorizationTokenResponse> {
        val key = deriveKey(deviceInfo.deviceId.toCharArray(), "app.2.0".toByteArray(Charsets.UTF_8))
        // CBC needs a fresh random IV for every token. 16 bytes is the AES block size, and the IV
        // travels inside the token so the ciphertext can be decrypted.
        val iv = ByteArray(16).apply { SecureRandom().nextBytes(this) }
        val instance = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        instance.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))

        // The plaintext is "accessToken|millis", with lastRequestTime added to the clock. For
        // example, token "abc", clock 1000 and offset 0 give "abc|1000".
        val encryptedBytes = instance.doFinal("${deviceInfo.accessToken}|${Date().time + lastRequestTime}".toByteArray(Charsets.UTF_8))

        // The token is laid out as encoded IV, then "|", then the Base64 ciphertext.
        // Base64.DEFAULT wraps long output and appends a newline, and both stay in the string.
        val encryptedToken = ByteEncoder.encode(iv) + "|" + Base64.encodeToString(encryptedBytes, Base64.DEFAULT)

        val uriBuilder = Uri.parse("$scheme://$authority/").buildUpon()
            .appendEncodedPath("$pathDevice/$pathAuth").appendQueryParameter("platform", platform.currentId)

        val bodyRequest = PairingAuthRequest(
            deviceInfo.accessToken,
            encryptedToken,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "cryptojs" else "oldCryptojs"
        )

        val service = apiService.postDeviceAuth(uriBuilder.toString(), bodyRequest)
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return Result2.Success(responseBody)
        } else {
            // Reading the error body blocks, so it runs on the IO dispatcher. The error JSON is
            // parsed into the same response type as a success.
            val json = withContext(DispatcherProvider.io()){ service.errorBody()!!.string() }
            val error = Gson().fromJson(json, AuthorizationTokenResponse::class.java)
            // Only error code "5003_0030_0001" yields LOGOUT, and every other failure is
            // NOT_DEFINED. The server message fills both text fields.
            return Result2.Error(ErrorModel(error.message, error.message,
                error.statusCode, error.errorCode, if (error.errorCode == "5003_0030_0001") ErrorStatus.LOGOUT else ErrorStatus.NOT_DEFINED))
        }
    }

    private suspend fun fetchRecommendations(): Result2<RecommendedResponse> {
        val uriBuilder = Uri.parse("$scheme://$authority/").buildUpon()
            .appendEncodedPath("user/recommendations").appendQueryParameter("platform", platform.currentId)
        val service = apiService.getRecommendations(uriBuilder.toString())
        if (service.isSuccessful && service.body() != null) {
            return Result2.Success(service.body()!!)
        } else {
            // Every failure here collapses to one localized message with BAD_RESPONSE, and the
            // HTTP code is dropped.
            return Result2.Error(ErrorModel(
                resources.getString(StringIds.errorRecommendations), resources.getString(StringIds.errorRecommendations),
                status = ErrorStatus.BAD_RESPONSE))
        }
    }

    private suspend fun requestPairingPage(): Result2<PairingPageApiResponse> {
        val service = apiService.getPairingPage(Uri.parse("$scheme://$authority/").buildUpon()
            .appendEncodedPath("page/pairing")
            .appendQueryParameter("platform", platform.currentId).toString())
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            // HTTP success alone is not enough; the body's own success flag must also be true. A
            // non-numeric errorCode makes toInt throw, and a null one stays null.
            return if (responseBody.success)
                Result2.Success(responseBody) else
                Result2.Error(ErrorModel(description = resources.getString(StringIds.errorPairingPage), errorCode = responseBody.errorCode?.toInt()))
        } else
            return Result2.Error(ErrorModel(description = service.message(), errorCode = service.code()))
    }
    private suspend fun fetchSearchSuggestion(query: String): Result2<ModuleEntity> {
        val service = apiService.searchSuggestions(Uri.parse("$scheme://$authority/").buildUpon()
            .appendEncodedPath("$pathContent/search/suggestions/").appendEncodedPath(query)
            .appendQueryParameter("platform", platform.currentId).toString())
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return if (responseBody.success)
                Result2.Success(mapper.toEntity(responseBody.suggested)) else
                Result2.Error(ErrorModel(description = "Error on fetching home data", errorCode = responseBody.errorCode?.toInt()))
        } else
            return Result2.Error(ErrorModel(description = service.message(), errorCode = service.code()))
    }
    private suspend fun requestPinToPlayContent(apiUrl :String): Result2<Pair<Boolean, Boolean>>{
        val service = apiService.getPinToPlay(Uri.parse("$scheme://$authority/").buildUpon()
            .appendEncodedPath("$pathContent/$pathPin").appendEncodedPath(apiUrl)
            .appendQueryParameter("platform", platform.currentId).toString())
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return if (responseBody.success)
                // The first value is pinRequired and the second is userHasPin.
                Result2.Success(Pair(responseBody.pinRequired, responseBody.userHasPin))
            else
                Result2.Error(errorMapper.toErrorModel(responseBody.errorCode))
        } else
            return Result2.Error(errorMapper.toErrorModel(responseBody?.errorCode))
    }


    private suspend fun fetchTVAccount() : Result2<AccountResponse> {
        val service = apiService.getTvAccount(Uri.parse("$scheme://$authority/").buildUpon()
            .appendEncodedPath("page/myaccount/pairingonly")
            .appendQueryParameter("platform", platform.currentId).toString())
        if (service.isSuccessful && service.body() != null) {
            return Result2.Success(service.body()!!)
        } else
            return Result2.Error(errorMapper.toErrorModel(service.body()?.errorCode    ))
    }
}
