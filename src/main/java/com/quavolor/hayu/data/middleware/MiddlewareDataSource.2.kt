package com.quavolor.hayu.data.middleware

import android.net.Uri
import android.os.Build
import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsResponse
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.CategoryPageResponse
import com.quavolor.hayu.data.mw.apimodel.ConfigResponse
import com.quavolor.hayu.data.mw.apimodel.EndboardRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckResponse
import com.quavolor.hayu.domain.model.dataentity.EndboardEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import java.util.Date
import kotlinx.serialization.json.Json
import unnamed.ConfigurationsProvider
import unnamed.EventLogger
import unnamed.ApiSettings
import unnamed.ErrorModelMapper
import unnamed.MwApi
import unnamed.ModuleEntityMapper2
import unnamed.Platform
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.StringIds
import unnamed.StringResourceProvider

class MiddlewareDataSource(
    private val apiService: MwApi,
    private val appConfig: ConfigurationsProvider,
    private val apiSettings: ApiSettings,
    private val deviceInfo: SessionStorage,
    private val cacheStore: EventLogger,
    private val errorMapper: ErrorModelMapper,
    private val resources: StringResourceProvider,
    private val platform: Platform,
    private val mapper: ModuleEntityMapper2
) {
    private var lastRequestTime: Long = 0

    private enum class FlowStep {
        INIT,
        REGISTER,
        VOUCHER,
        SUBSCRIBE,
        PAYMENT,
        LOGIN
    }

    /**
     * @return The response from the server, whether with success or failure
     */
    private suspend fun checkDevice(deviceId: String): Result2<AddDeviceResponse?> {
        val uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath("device")
            .appendEncodedPath("pairing")
            .appendQueryParameter("platform", platform.currentId)
            .appendQueryParameter("did", deviceId)
        val url = uriBuilder.toString()
        val response = apiService.checkDevicePairing(url)
        // A 404 is returned as Success built from the error body. It throws if that body is
        // missing or not a valid AddDeviceResponse, and it never saves a user id.
        return if (response.code() == 404) {
            // a 404 still carries a device response in its error body
            val errorResponse: AddDeviceResponse = Json { ignoreUnknownKeys = true }.decodeFromString(
                AddDeviceResponse.serializer(),
                response.errorBody()!!.string()
            )
            Result2.Success(errorResponse)
        } else {
            val device = response.body()
            if (response.isSuccessful && device != null) {
                // Throws if a successful body has a null key, so a paired device always leaves a
                // user id stored.
                deviceInfo.saveUserId(device.key!!)
                Result2.Success(device)
            } else {
                Result2.Error(
                    ErrorModel(
                        resources.getString(StringIds.errorPairingCheck),
                        resources.getString(StringIds.errorPairingCheck)
                    )
                )
            }
        }
    }

    private suspend fun requestAdsForEpisode(contentId: String, adsRequest: AdsRequest): Result2<AdsResponse?> {
        val uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath("content/ads/")
            .appendEncodedPath(contentId)
            .appendQueryParameter("platform", platform.currentId)

        val url = uriBuilder.toString()

        val response = apiService.requestAds(url, adsRequest)

        val adsResponse = response.body()

        // Both the HTTP status and the body's success flag must hold for a Success.
        return if (response.isSuccessful && adsResponse != null) {
            if (adsResponse.success) {
                Result2.Success(adsResponse)
            } else {
                Result2.Error(errorMapper.toErrorModel(adsResponse.errorCode))
            }
        } else {
            // The body is null on most HTTP failures, so the mapper receives a null error code
            // here.
            Result2.Error(errorMapper.toErrorModel(adsResponse?.errorCode))
        }
    }

    private suspend fun requestAuthorization(): Result2<AuthorizationTokenResponse> {
        val refreshToken = deviceInfo.refreshToken
        val ms = deviceInfo.expiresAt

        val start = deviceInfo.createdAt
        val now = System.currentTimeMillis()

        // expiresAt and expirationGuard are scaled by 1000 onto createdAt, so they are taken as
        // seconds and createdAt as milliseconds. For example, createdAt 1_000_000, expiresAt 3600
        // and guard 60 give end = 1_000_000 + 3_540_000 = 4_540_000.
        val end = start + (ms - appConfig.mpx.token.expirationGuard) * 1000

        // The stored token is reused only while it is non-empty and the guarded expiry is still
        // ahead. An empty token always forces a new authorize call.
        if (refreshToken != "" && end > now) {
            return Result2.Success(
                AuthorizationTokenResponse(
                    true,
                    token = refreshToken
                )
            )
        }

        val uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath("user/authorize")
            .appendQueryParameter("platform", platform.currentId)

        val url = uriBuilder.toString()

        val response = apiService.authorize(url)

        val deviceTokenResponse = response.body()

        return if (response.isSuccessful && deviceTokenResponse != null) {
            // Saving here resets the expiry inputs read at the top, so the next call can skip the
            // network until the new token nears expiry.
            deviceInfo.saveToken(deviceTokenResponse.token, deviceTokenResponse.duration)
            Result2.Success(deviceTokenResponse)
        } else {
            Result2.Error(errorMapper.toErrorModel(deviceTokenResponse?.errorCode))
        }
    }

    private suspend fun requestBoot(): Result2<ConfigResponse?> {
        // Taken before the request is sent, so the time handed to syncServerTime is never later
        // than the response.
        val platformTime = Date()
        // request platform data
        var uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath("app/platform")
            .appendQueryParameter("platform", platform.currentId)
            .appendQueryParameter("model", Build.MODEL)
        var url = uriBuilder.toString()

        val platformResponse = apiService.getPlatform(url)
        syncServerTime(platformTime, platformResponse)


        // Any platform failure clears the stored device id but does not stop boot. Only the config
        // response below decides the result.
        if (platformResponse.isSuccessful) {
            // This local shadows the platform field only inside this block. The config URL below
            // still uses platform.currentId from the field.
            val platform = platformResponse.body()
            if (platform != null) {
                deviceInfo.saveDeviceId(platform.platform)
            } else {
                deviceInfo.saveDeviceId(null)
            }
        } else {
            deviceInfo.saveDeviceId(null)
        }

        // request config data
        val configTime = Date()
        uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath("app/config")
            .appendQueryParameter("platform", platform.currentId)

        url = uriBuilder.toString()

        val response = apiService.getConfig(url)
        syncServerTime(configTime, response)

        val config = response.body()

        return if (response.isSuccessful && config != null) {
            // An HTTP 2xx with success false is still an error, carrying the server's code rather
            // than the HTTP code.
            if (config.success) {
                Result2.Success(config)
            } else {
                Result2.Error(
                    ErrorModel(
                        message = "Error on fetching home data",
                        errorCode = config.errorCode?.toInt()
                    )
                )
            }
        } else {
            Result2.Error(
                ErrorModel(
                    message = response.message(),
                    errorCode = response.code()
                )
            )
        }
    }

    private suspend fun requestCategoryPage(slug: String?): Result2<CategoryPageResponse?> {
        val uriBuilder = Uri.parse(BASE_URL).buildUpon().apply {
            appendEncodedPath("page/categories")
            // A null or empty slug requests the root categories page. Otherwise the slug is
            // encoded so characters like '/' stay within one path segment.
            if (slug != null && slug.isNotEmpty()) {
                appendEncodedPath(Uri.encode(slug))
            }
            appendQueryParameter("platform", platform.currentId)
        }

        val url = uriBuilder.toString()

        val category = apiService.getCategoryPage(url)
        val response = category.body()

        return if (category.isSuccessful && response != null) {
            if (response.success) {
                Result2.Success(response)
            } else {
                Result2.Error(
                    ErrorModel(
                        message = "Error on fetching home data",
                        errorCode = response.errorCode?.toInt()
                    )
                )
            }
        } else {
            Result2.Error(
                ErrorModel(
                    message = category.message(),
                    errorCode = category.code()
                )
            )
        }
    }

    private suspend fun requestCheckPin(pinCheckRequestModel: PinCheckRequest): Result2<PinCheckResponse?> {
        val uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath("user/pin/check")
            .appendQueryParameter("platform", platform.currentId)
        val url = uriBuilder.toString()

        val response = apiService.checkPin(url, pinCheckRequestModel)

        val pinCheckResponse = response.body()

        return if (response.isSuccessful && pinCheckResponse != null) {
            if (pinCheckResponse.success) {
                Result2.Success(pinCheckResponse)
            } else {
                Result2.Error(errorMapper.toErrorModel(pinCheckResponse.errorCode))
            }
        } else {
            Result2.Error(errorMapper.toErrorModel(pinCheckResponse?.errorCode))
        }
    }

    private suspend fun requestEndboard(request: EndboardRequest): Result2<EndboardEntity?> {
        val uriBuilder = Uri.parse(BASE_URL).buildUpon()
            .appendEncodedPath(
                if (request.isTrailer) {
                    "content/endboard/trailer/" // to fetch endboard information for trailers
                } else {
                    "content/endboard/episode/" // to fetch endboard information for episodes (full episode)
                }
            )
            .appendEncodedPath(Uri.encode(request.externalId))
            .appendQueryParameter(
                "platform",
                platform.currentId
            )

        val url = uriBuilder.toString()

        val response = apiService.getEndboard(url)
        val endboardResponse = response.body()

        val isSuccessful = response.isSuccessful
        if (isSuccessful && endboardResponse != null) {
            val endboardResponseEntity = mapper.mapEndboard(endboardResponse)
            // A 2xx body that the mapper cannot turn into an entity is reported as an error using
            // the server's error code.
            return if (endboardResponseEntity != null)
                Result2.Success(endboardResponseEntity)
            else
                Result2.Error(errorMapper.toErrorModel(endboardResponse.errorCode))
        } else {
            return Result2.Error(errorMapper.toErrorModel(endboardResponse?.errorCode))
        }
    }


    companion object {
        private const val BASE_URL = "https://api.streaming.example/"
    }
}
