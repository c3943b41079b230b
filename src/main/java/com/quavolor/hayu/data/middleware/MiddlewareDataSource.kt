/*
 * Builds request addresses for the middleware's REST endpoints, calls them through MwApi, and
 * turns each Retrofit response into a Result2 success or error. Each public suspend method passes
 * one private request method to safeApiCall; the activation hooks go through safeRequest instead.
 * The private methods share one shape: resolve a base address through ServiceHost, append path
 * segments and a platform query parameter, make the call, then check for a 2xx status, a non-null
 * body and often the body's own success flag. Some calls also write tokens, the user id and the
 * device id into SessionStorage. Boot stores the server clock offset in lastRequestTime, and the
 * paired authorization later reads it to stamp its encrypted token.
 */
package com.quavolor.hayu.data.middleware

import android.net.Uri
import android.os.Build
import android.util.Base64
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.AZPageResponse
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import com.quavolor.hayu.data.mw.apimodel.AddCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.AddDeviceRequest
import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.AddShowsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AdsResponse
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.CategoryPageResponse
import com.quavolor.hayu.data.mw.apimodel.ConfigResponse
import com.quavolor.hayu.data.mw.apimodel.DeleteCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.DeleteShowsRequest
import com.quavolor.hayu.data.mw.apimodel.EndboardRequest
import com.quavolor.hayu.data.mw.apimodel.FavoriteListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteCategoryListRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest
import com.quavolor.hayu.data.mw.apimodel.HomePageResponse
import com.quavolor.hayu.data.mw.apimodel.ItemBookmarkApiResponse
import com.quavolor.hayu.data.mw.apimodel.ModuleItemResponse
import com.quavolor.hayu.data.mw.apimodel.MyShowsPageResponse
import com.quavolor.hayu.data.mw.apimodel.PageResponse
import com.quavolor.hayu.data.mw.apimodel.PairingAuthRequest
import com.quavolor.hayu.data.mw.apimodel.PairingPageApiResponse
import com.quavolor.hayu.data.mw.apimodel.PinCheckRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckResponse
import com.quavolor.hayu.data.mw.apimodel.PinToPlayContentResponse
import com.quavolor.hayu.data.mw.apimodel.PortabilityResponse
import com.quavolor.hayu.data.mw.apimodel.RecommendedResponse
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse
import com.quavolor.hayu.data.mw.apimodel.RegistrationPageResponse
import com.quavolor.hayu.data.mw.apimodel.RemoveDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.SafetyNetRequest
import com.quavolor.hayu.data.mw.apimodel.SafetyNetResponse
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkResponse
import com.quavolor.hayu.data.mw.apimodel.SearchPageResponse
import com.quavolor.hayu.data.mw.apimodel.SearchQueryResponse
import com.quavolor.hayu.data.mw.apimodel.SeasonDetailResponse
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest
import com.quavolor.hayu.data.mw.apimodel.ShowDetailResponse
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.data.mw.apimodel.SuggestionQueryResponse
import com.quavolor.hayu.data.mw.apimodel.TermsAndConditionsResponse
import com.quavolor.hayu.data.mw.exceptions.RegisterAndPairError
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.dataentity.EndboardEntity
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.ShowDetailEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import com.quavolor.hayu.domain.safeApiCall
import java.security.SecureRandom
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import retrofit2.Response
import unnamed.AccountMapper
import unnamed.ApiSettings
import unnamed.ByteEncoder
import unnamed.ServiceHost
import unnamed.ConfigurationsProvider
import unnamed.DispatcherProvider
import unnamed.ErrorModelMapper
import unnamed.EventLogger
import unnamed.ModuleEntityMapper
import unnamed.ModuleEntityMapper2
import unnamed.MwApi
import unnamed.OnboardingModuleMapper
import unnamed.Platform
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.ShowDetailMapper
import unnamed.StringIds
import unnamed.StringResourceProvider

/**
 * Each collaborator has one role. apiService makes the calls, the mappers turn bodies into
 * entities or errors, deviceInfo keeps session values between calls, and appConfig supplies the
 * search delays and the token expiration guard. The only mutable field is lastRequestTime, so
 * every coroutine that shares one instance also shares that clock offset.
 */
class MiddlewareDataSource constructor(
    private val apiService: MwApi,
    private val moduleMapper: ModuleEntityMapper,
    private val showDetailMapper: ShowDetailMapper,
    private val mapper: ModuleEntityMapper2,
    onboardingPageResponseToEntityMapper: OnboardingModuleMapper,
    private val apiSettings: ApiSettings,
    private val cacheStore: EventLogger,
    private val deviceInfo: SessionStorage,
    private val appConfig: ConfigurationsProvider,
    private val platform: Platform,
    private val errorMapper: ErrorModelMapper,
    private val accountMapper: AccountMapper,
    private val resources: StringResourceProvider
) {
    /**
     * Two base addresses are in use. BASE_URL serves most endpoints. The scheme and authority pair
     * serves paired authorization, recommendations, the pairing page, search suggestions,
     * pin-to-play and the TV account. The path constants build segments only for some of those
     * second-host calls. Several methods pass the same base address as a literal instead of
     * BASE_URL.
     */
    companion object {
        private const val BASE_URL = "https://api.streaming.example/"
        private const val scheme = "https"
        private const val authority = "api.service.example"
        private const val pathContent = "content"
        private const val pathDevice ="device"
        private const val pathAuth = "auth"
        private const val pathPin = "pin"
    }

    /**
     * Milliseconds by which the server's Date header was ahead of the local clock at the last boot
     * request. It is negative when the server is behind, and 0 until syncServerTime has seen a
     * header. requestPairedAuthorization adds it to the local time, so a call made before boot
     * stamps plain local time.
     */
    private var lastRequestTime: Long = 0L

    /**
     * Runs PBKDF2 over the password and salt with 1000 iterations and a 256-bit output, which
     * gives 32 bytes, the size of an AES-256 key. From API 26 the HMAC is SHA-256 and below that
     * SHA-1, so the same input yields different keys on either side of that level. The pairing
     * request reports which branch was taken in its third field. Any failure, such as an
     * unavailable algorithm, is rethrown as an unchecked RuntimeException that wraps the cause.
     */
    private fun deriveKey(password: CharArray, salt: ByteArray): ByteArray {
        try {

            val algorithm =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "PBKDF2withHmacSHA256" else "PBKDF2WithHmacSHA1"

            val f = SecretKeyFactory.getInstance(algorithm)
            val spec = PBEKeySpec(
                password,
                salt, /*salt*/
                1000, /*iterations*/
                256 /*derived key length*/
            )
            return f.generateSecret(spec).encoded
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Posts the request to device/safetyNet and succeeds only with a 2xx status and a body. Any
     * other outcome becomes the same localized safety-net message, used for both message fields
     * with BAD_RESPONSE status. The error body is never read.
     */
    private suspend fun postSafetyNet(request: SafetyNetRequest): Result2<SafetyNetResponse> {

        val auri = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
        auri.appendEncodedPath("device/safetyNet")
        auri.appendQueryParameter("platform", platform.currentId)

        val url = auri.toString()

        val response = apiService.postSafetyNet(url, request)

        val body: SafetyNetResponse? = response.body()

        return if (response.isSuccessful && body != null) {
            Result2.Success(body)
        } else {
            Result2.Error(
                ErrorModel(
                    resources.getString(StringIds.errorSafetyNet),
                    resources.getString(StringIds.errorSafetyNet),
                    errorStatus = ErrorStatus.BAD_RESPONSE
                )
            )
        }
    }

    /**
     * Registers and pairs in one call. Before sending, the caller's model has its type overwritten
     * with the device label, so the passed object itself is changed. On success the body's did is
     * saved as the refresh token and its key as the user id. On failure the error body is parsed
     * with Gson into the same response type, and its nested original error, message, error code
     * and status code fill a RegisterAndPairError.
     */
    private suspend fun registerAndPair(model: RegisterAndPairRequestModel, version: String): Result2<RegisterAndPairResponse> {

        val auri = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
        auri.appendEncodedPath("device/registerPair")
        auri.appendQueryParameter("platform", platform.currentId)

        // The label is the given version followed by the device model in parentheses, with the
        // emulator model name replaced. For example, version "2.1" on model "X" gives "2.1 (X)".
        var deviceType = "$version (${Build.MODEL})"
            .replace("sdk_google_atv_x86", "Emulator")

        // The device type is cut to 63 characters
        if (deviceType.length >= 64) {
            // A 70-character label keeps its first 63 characters; a label of 63 characters or
            // fewer is sent unchanged.
            deviceType = deviceType.substring(0, 63)
        }

        model.type = deviceType

        val url = auri.toString()

        val response = apiService.registerAndPair(url, model)

        return if (response.isSuccessful) {
            val body: RegisterAndPairResponse? = response.body()
            // Each field is stored only when present; a missing field makes no save call, and both
            // saves run before the Success is built.
            body?.did?.let { deviceInfo.saveRefreshToken(it) }
            body?.key?.let { deviceInfo.saveUserId(it) }
            Result2.Success(body!!)
        } else {
            response.errorBody()

            val gson = Gson()

            // The blocking read of the error stream runs on Dispatchers.IO; a missing error body
            // yields a null json string.
            val json = withContext(Dispatchers.IO) {
                response.errorBody()?.string()
            }

            val errorObject = gson.fromJson(json, RegisterAndPairResponse::class.java)

            Result2.Error(
                RegisterAndPairError(
                    ogerror = errorObject.originalErrorObject,
                    publicmessage = "Unable to register and pair",
                    message = errorObject.message,
                    errorcode = errorObject.originalErrorObject?.errorCode,
                    statuscode = errorObject.statusCode
                )
            )
        }
    }

    /**
     * Sends the device label to device/{deviceId}. The id goes through appendEncodedPath, so it
     * must already be a valid path segment. On success only did is stored, as the refresh token.
     * On failure the errorCode parsed with Gson from the error body goes to AccountMapper, which
     * produces the returned error.
     */
    private suspend fun addDevice(deviceId: String, version: String):  Result2<AddDeviceResponse> {

        val auri = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
        auri.appendEncodedPath("device")
        auri.appendEncodedPath(deviceId)
        auri.appendQueryParameter("platform", platform.currentId)

        var deviceType = "$version (${Build.MODEL})"
            .replace("sdk_google_atv_x86", "Emulator")

        // The device type is cut to 63 characters
        if (deviceType.length >= 64) {
            deviceType = deviceType.substring(0, 63)
        }

        val url = auri.toString()

        // The label built above is the only field this request sets; unlike registerAndPair, no
        // caller object is modified.
        val request = AddDeviceRequest(type = deviceType)

        val response = apiService.addDevice(url, request)


        return if (response.isSuccessful) {
            val body: AddDeviceResponse? = response.body()
            body?.did?.let { deviceInfo.saveRefreshToken(it) }
            Result2.Success(body!!)
        } else {
            response.errorBody()

            val gson = Gson()

            val json = withContext(Dispatchers.IO) {
                response.errorBody()?.string()
            }

            val errorObject = gson.fromJson(json, AddDeviceResponse::class.java)
            val ex = accountMapper.map(errorObject.errorCode)

            Result2.Error(ex)
        }
    }

    /**
     * Calls one activation hook and reports only whether the HTTP status was 2xx; the body is
     * ignored, and a failure carries an empty ErrorModel. Unlike the other calls, the path is
     * joined by string concatenation, and the platform parameter is the fixed value android rather
     * than platform.currentId.
     */
    private suspend fun request(step: ActivationStep): Result2<Boolean> {
        // The when covers the enum exhaustively, so adding a step without a path fails to compile.
        val path = when (step) {
            ActivationStep.INIT -> "app/hook/init"
            ActivationStep.REGISTER -> "app/hook/register"
            ActivationStep.VOUCHER -> "app/hook/voucher"
            ActivationStep.SUBSCRIBE -> "app/hook/subscribe"
            ActivationStep.PAYMENT -> "app/hook/payment"
            ActivationStep.LOGIN -> "app/hook/login"
        }
        val url = Uri.parse(ServiceHost.resolve("https://api.streaming.example/") + path).buildUpon().appendQueryParameter("platform", "android").toString()
        val response = apiService.callHook(url)
        return if (response.isSuccessful) Result2.Success(true) else Result2.Error(ErrorModel())
    }

    /**
     * The result is decided in two stages: first a 2xx with a body, then the body's success flag.
     * A 2xx whose success is false yields the body's errorCode as an Int. A non-2xx or an empty
     * body yields the HTTP message and status code instead.
     */
    private suspend fun requestAZPage(): Result2<AZPageResponse> {
        val uri = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
        uri.appendEncodedPath("page/a-z")
        uri.appendQueryParameter("platform", platform.currentId)

        val url = uri.toString()

        val response = apiService.getAZPage(url)

        val body: AZPageResponse? = response.body()

        return if (response.isSuccessful && body != null) {
            if (body.success) {
                Result2.Success(body)
            } else {
                Result2.Error(ErrorModel(message = "Error on fetching home data", code = body.errorCode?.toInt()))
            }
        } else {
            Result2.Error(ErrorModel(message = response.message(), code = response.code()))
        }
    }

    /**
     * @return The response from the server, whether with success or failure
     */
    private suspend fun checkDevice(deviceId: String): Result2<AddDeviceResponse> {
        val uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
            .appendEncodedPath("device")
            .appendEncodedPath("pairing")
            .appendQueryParameter("platform", platform.currentId)
            .appendQueryParameter("did", deviceId)
        val url = uriBuilder.toString()
        val response = apiService.checkDevicePairing(url)
        // A 404 becomes a Success carrying the error body, decoded with unknown keys ignored.
        // Callers therefore receive a 404 as Success, and only the decoded fields tell it apart
        // from a 2xx.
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
                // A 2xx body must carry a non-null key, which is stored as the user id before
                // Success is returned; a null key throws at the !!.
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

    /**
     * Posts the ads request for one content id, which is appended without encoding. Both failure
     * kinds pass the body's errorCode to the mapper. That code is null when the body is missing,
     * so the mapper decides what a null code means.
     */
    private suspend fun requestAdsForEpisode(contentId: String, adsRequest: AdsRequest): Result2<AdsResponse> {
        val uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
            .appendEncodedPath("content/ads/")
            .appendEncodedPath(contentId)
            .appendQueryParameter("platform", platform.currentId)

        val url = uriBuilder.toString()

        val response = apiService.requestAds(url, adsRequest)

        val adsResponse = response.body()

        return if (response.isSuccessful && adsResponse != null) {
            if (adsResponse.success) {
                Result2.Success(adsResponse)
            } else {
                Result2.Error(errorMapper.toErrorModel(adsResponse.errorCode))
            }
        } else {
            Result2.Error(errorMapper.toErrorModel(adsResponse?.errorCode))
        }
    }

    /**
     * Returns the stored access token without a network call while it is non-empty and not yet
     * within the expiration guard of its expiry. Otherwise it calls user/authorize and stores the
     * new token and its duration. Despite the variable name, the cached value comes from
     * getAccessToken.
     */
    private suspend fun requestAuthorization(): Result2<AuthorizationTokenResponse> {
        val refreshToken = deviceInfo.getAccessToken()
        val ms = deviceInfo.getExpiresAt()

        val start = deviceInfo.getCreatedAt()
        val now = System.currentTimeMillis()

        // The formula treats expires-at and the guard as seconds and created-at as milliseconds.
        // For example, created at 1,000,000 ms with expires-at 3600 and guard 60 gives end =
        // 1,000,000 + 3540 × 1000 = 4,540,000 ms. The cached token is reused before that moment
        // and renewed from then on.
        val end = start + (ms - appConfig.mpx.token.expirationGuard) * 1000

        // Both conditions must hold, so an empty token forces a request even when the time has not
        // run out.
        if (refreshToken != "" && end > now) {
            return Result2.Success(
                AuthorizationTokenResponse(
                    true,
                    token = refreshToken
                )
            )
        }

        val uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
            .appendEncodedPath("user/authorize")
            .appendQueryParameter("platform", platform.currentId)

        val url = uriBuilder.toString()

        val response = apiService.authorize(url)

        val deviceTokenResponse = response.body()

        return if (response.isSuccessful && deviceTokenResponse != null) {
            // The token is saved only on success; a failed renewal leaves the old values
            // untouched, so the next call checks the cache and requests again.
            deviceInfo.saveToken(deviceTokenResponse.token, deviceTokenResponse.duration)
            Result2.Success(deviceTokenResponse)
        } else {
            Result2.Error(errorMapper.toErrorModel(deviceTokenResponse?.errorCode))
        }
    }

    /**
     * Makes two calls in order: app/platform with the device model, then app/config. Each takes
     * the local time just before its call, so syncServerTime can compute the clock offset. The
     * config call's header overwrites the offset from the platform call when present. The platform
     * result only sets the device id and never fails boot; the returned Result2 depends on the
     * config call alone.
     */
    private suspend fun requestBoot(): Result2<ConfigResponse> {
        val platformTime = Date()
        // request platform data
        var uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
            .appendEncodedPath("app/platform")
            .appendQueryParameter("platform", platform.currentId)
            .appendQueryParameter("model", Build.MODEL)
        var url = uriBuilder.toString()

        val platformResponse = apiService.getPlatform(url)
        syncServerTime(platformTime, platformResponse)


        // Any failure or empty body passes null to saveDeviceId instead of leaving the earlier
        // call's value untouched.
        if (platformResponse.isSuccessful) {
            // This local platform shadows the property inside the block. The config address built
            // after the block uses the property again.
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
        uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
            .appendEncodedPath("app/config")
            .appendQueryParameter("platform", platform.currentId)

        url = uriBuilder.toString()

        val response = apiService.getConfig(url)
        syncServerTime(configTime, response)

        val config = response.body()

        return if (response.isSuccessful && config != null) {
            if (config.success) {
                Result2.Success(config)
            } else {
                Result2.Error(
                    ErrorModel(
                        message = "Error on fetching home data",
                        code = config.errorCode?.toInt()
                    )
                )
            }
        } else {
            Result2.Error(
                ErrorModel(
                    message = response.message(),
                    code = response.code()
                )
            )
        }
    }

    /**
     * The slug is added as an encoded segment only when it is neither null nor empty, so either
     * case requests page/categories itself. For example, "drama & crime" becomes
     * "drama%20%26%20crime".
     */
    private suspend fun requestCategoryPage(slug: String?): Result2<CategoryPageResponse> {
        val uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon().apply {
            appendEncodedPath("page/categories")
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
                        code = response.errorCode?.toInt()
                    )
                )
            }
        } else {
            Result2.Error(
                ErrorModel(
                    message = category.message(),
                    code = category.code()
                )
            )
        }
    }

    /**
     * Posts the pin check. Success needs a 2xx, a body and body.success; otherwise the mapper
     * receives the body's errorCode, which is null when there is no body.
     */
    private suspend fun requestCheckPin(pinCheckRequestModel: PinCheckRequest): Result2<PinCheckResponse> {
        val uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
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

    /**
     * The path depends on isTrailer, and the external id is encoded as one segment. The body goes
     * through apiSettings.mapEndboard. When that returns null, the result is an error built from
     * the body's errorCode even though HTTP succeeded.
     */
    private suspend fun requestEndboard(request: EndboardRequest): Result2<EndboardEntity> {
        val uriBuilder = Uri.parse(ServiceHost.resolve(BASE_URL)).buildUpon()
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
            val endboardResponseEntity = apiSettings.mapEndboard(endboardResponse)
            return if (endboardResponseEntity != null)
                Result2.Success(endboardResponseEntity)
            else
                Result2.Error(errorMapper.toErrorModel(endboardResponse.errorCode))
        } else {
            return Result2.Error(errorMapper.toErrorModel(endboardResponse?.errorCode))
        }
    }

    /**
     * Fetches the bookmark of one episode, with the id encoded as a segment. No success flag is
     * checked, so any 2xx with a body counts as success.
     */
    private suspend fun fetchBookmark(id: String): Result2<ItemBookmarkApiResponse> {
        val callString = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
                .appendEncodedPath("user/bookmarks/episode")
                .appendEncodedPath(Uri.encode(id))
                .appendQueryParameter("platform", platform.currentId)
                .toString()
        val q = apiService.getEpisodeBookmark(callString)

        return if (q.isSuccessful && q.body() != null) {
            Result2.Success(q.body()!!)
        } else {
            Result2.Error(errorMapper.toErrorModel(q.body()?.errorCode))
        }
    }

    /**
     * A 2xx with body.success gives Success; a false flag gives the body's errorCode as an Int. On
     * other failures the error body is parsed, and only status 429 routes its errorCode through
     * the mapper. Every other status uses the HTTP message and code.
     */
    private suspend fun requestHome(): Result2<HomePageResponse> {
        val callString = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
                .appendEncodedPath("page/home")
                .appendQueryParameter("platform", platform.currentId)
                .toString()
        val q = apiService.getHomePage(callString)
        if (q.isSuccessful && q.body() != null) {
            val body = q.body()!!
            if (body.success) return Result2.Success(body)
            else return Result2.Error(ErrorModel(message = "Error on fetching home data", code = body.errorCode?.toInt()))
        } else {
            // The error body is read off the calling thread
            val errorBody = withContext(Dispatchers.IO) { q.errorBody()?.string() }
            // Gson returns null for a null input string, so response may be null, and its
            // errorCode is read with a safe call.
            val response = Gson().fromJson(
                errorBody,
                HomePageResponse::class.java
            )
            return if(q.code() == 429){
                Result2.Error(errorMapper.toErrorModel(response?.errorCode))
            } else {
                Result2.Error(ErrorModel(message = q.message(), code = q.code()))
            }
        }
    }

    /**
     * On failure the mapper receives the HTTP status as a string, such as "404", instead of a body
     * error code.
     */
    private suspend fun fetchBookmarks(): Result2<ModuleItemResponse> {
        val callString = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
                .appendEncodedPath("user/bookmarks")
                .appendQueryParameter("platform", platform.currentId)
                .toString()
        val q = apiService.getBookmarks(callString)

        return if (q.isSuccessful && q.body() != null) {
            Result2.Success(q.body()!!)
        } else {
            Result2.Error(errorMapper.toErrorModel(q.code().toString()))
        }
    }

    /**
     * uuid is a path relative to the base and is appended unencoded, so it may carry several
     * segments. For example, "/rails/123" becomes "rails/123"; only one leading slash is removed,
     * and the platform parameter follows.
     */
    private suspend fun requestItems(uuid: String): Result2<ModuleItemResponse> {
        val builder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
        // A leading slash is dropped before the path is appended
        if (uuid.indexOf('/', ignoreCase = true) == 0) {
            builder.appendEncodedPath(uuid.substring(1))
        } else {
            builder.appendEncodedPath(uuid)
        }
        builder.appendQueryParameter("platform", platform.currentId)
        val q = apiService.getItems(builder.toString())
        return if (q.isSuccessful && q.body() != null) {
            Result2.Success(q.body()!!)
        } else {
            Result2.Error(ErrorModel(message = q.message(), code = q.code()))
        }
    }

    /**
     * isCategory chooses both the check endpoint and the API call, and casts the request to match.
     * Passing true with a show request, or false with a category request, throws
     * ClassCastException. The two public wrappers pass matching pairs.
     */
    private suspend fun fetchFavouriteList(
        request: FavoriteListRequest,
        isCategory: Boolean
    ): Result2<FavouriteListResponse> {
        val checkUrlString = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
                .appendEncodedPath(if (isCategory) "user/favourites/categories/check" else "user/favourites/shows/check")
                .appendQueryParameter("platform", platform.currentId)
                .toString()

        val q: Response<FavouriteListResponse> = if (isCategory) {
            apiService.getFavouriteCategories(checkUrlString, request as FavouriteCategoryListRequest)
        } else {
            apiService.getFavouriteShows(checkUrlString, request as FavouriteShowListRequest)
        }

        return if (q.isSuccessful && q.body() != null) {
            if (q.body()!!.success) {
                Result2.Success(q.body()!!)
            } else {
                Result2.Error(errorMapper.toErrorModel(q.body()!!.errorCode))
            }
        } else {
            Result2.Error(errorMapper.toErrorModel(q.body()?.errorCode))
        }
    }

    /**
     * Same two-stage check as the A–Z page. Unlike requestHome, a failure here never reads the
     * error body, so a 429 gets no mapped error code.
     */
    private suspend fun requestMyShowsPage(): Result2<MyShowsPageResponse> {
        val callString = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
                .appendEncodedPath("page/myshows")
                .appendQueryParameter("platform", platform.currentId)
                .toString()
        val q = apiService.getMyShowsPage(callString)
        if (q.isSuccessful && q.body() != null) {
            val body = q.body()!!
            if (body.success) return Result2.Success(body)
            else return Result2.Error(ErrorModel(message = "Error on fetching home data", code = body.errorCode?.toInt()))
        } else {
            return Result2.Error(ErrorModel(message = q.message(), code = q.code()))
        }
    }


    // Encrypts the access token and a timestamp with a key derived from the device id
    private suspend fun requestPairedAuthorization(): Result2<AuthorizationTokenResponse> {
        // The key comes from the stored device id as the password and a fixed salt. getDeviceId
        // must return non-null, or the !! throws before any request is sent. A fresh random
        // 16-byte IV per call means the same plaintext encrypts differently each time.
        val key = deriveKey(deviceInfo.getDeviceId()!!.toCharArray(), "app.2.0".toByteArray(Charsets.UTF_8))
        val iv = ByteArray(16).apply { SecureRandom().nextBytes(this) }
        val instance = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        instance.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))

        // The plaintext is the access token, a vertical bar, then local epoch milliseconds plus
        // lastRequestTime. For example, local 10,000 ms with an offset of 2,000 stamps 12,000,
        // which matches the server's clock.
        val encryptedBytes = instance.doFinal("${deviceInfo.getAccessToken()}|${Date().time + lastRequestTime}".toByteArray(Charsets.UTF_8))

        // The sent value is the IV passed through ByteEncoder, a bar, then the Base64 ciphertext.
        // CBC decryption needs the same IV, so it travels with the ciphertext.
        val encryptedToken = ByteEncoder.encode(iv) + "|" + Base64.encodeToString(encryptedBytes, Base64.DEFAULT)

        val uriBuilder = Uri.parse(ServiceHost.resolve("$scheme://$authority/")).buildUpon()
            .appendEncodedPath("$pathDevice/$pathAuth").appendQueryParameter("platform", platform.currentId)

        // The request carries the access token in plain text as well as inside the encrypted
        // value. Its third field is cryptojs on API 26 and above, where deriveKey used SHA-256,
        // and oldCryptojs below, where it used SHA-1.
        val bodyRequest = PairingAuthRequest(
            deviceInfo.getAccessToken(),
            encryptedToken,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "cryptojs" else "oldCryptojs"
        )

        val service = apiService.postDeviceAuth(uriBuilder.toString(), bodyRequest)
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return Result2.Success(responseBody)
        } else {
            // The error body is read on the io dispatcher, and the !! requires one to exist. The
            // parsed message fills both message fields. One specific error code maps to LOGOUT
            // status and all others to NOT_DEFINED.
            val json = withContext(DispatcherProvider.io()){ service.errorBody()!!.string() }
            val error = Gson().fromJson(json, AuthorizationTokenResponse::class.java)
            return Result2.Error(ErrorModel(error.message, error.message,
                error.statusCode, error.errorCode, if (error.errorCode == "5003_0030_0001") ErrorStatus.LOGOUT else ErrorStatus.NOT_DEFINED))
        }
    }

    /**
     * Uses the second host. No success flag is checked, and any failure becomes the same localized
     * recommendations message with BAD_RESPONSE status.
     */
    private suspend fun fetchRecommendations(): Result2<RecommendedResponse> {
        val uriBuilder = Uri.parse(ServiceHost.resolve("$scheme://$authority/")).buildUpon()
            .appendEncodedPath("user/recommendations").appendQueryParameter("platform", platform.currentId)
        val service = apiService.getRecommendations(uriBuilder.toString())
        if (service.isSuccessful && service.body() != null) {
            return Result2.Success(service.body()!!)
        } else {
            return Result2.Error(ErrorModel(
                resources.getString(StringIds.errorRecommendations), resources.getString(StringIds.errorRecommendations),
                errorStatus = ErrorStatus.BAD_RESPONSE))
        }
    }

    /**
     * A body with success false yields the localized pairing-page message and the body's errorCode
     * as an Int. A non-2xx or an empty body yields the HTTP message and code.
     */
    private suspend fun requestPairingPage(): Result2<PairingPageApiResponse> {
        val service = apiService.getPairingPage(Uri.parse(ServiceHost.resolve("$scheme://$authority/")).buildUpon()
            .appendEncodedPath("page/pairing")
            .appendQueryParameter("platform", platform.currentId).toString())
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return if (responseBody.success)
                Result2.Success(responseBody) else
                Result2.Error(ErrorModel(message = resources.getString(StringIds.errorPairingPage), code = responseBody.errorCode?.toInt()))
        } else
            return Result2.Error(ErrorModel(message = service.message(), code = service.code()))
    }
    /**
     * The query is encoded into one segment after the suggestions path. Only the body's suggested
     * part is kept, and mapper turns it into a ModuleEntity.
     */
    private suspend fun fetchSearchSuggestion(query: String): Result2<ModuleEntity> {
        val service = apiService.searchSuggestions(Uri.parse(ServiceHost.resolve("$scheme://$authority/")).buildUpon()
            .appendEncodedPath("$pathContent/search/suggestions/").appendEncodedPath(Uri.encode(query))
            .appendQueryParameter("platform", platform.currentId).toString())
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return if (responseBody.success)
                Result2.Success(mapper.toEntity(responseBody.suggested)) else
                Result2.Error(ErrorModel(message = "Error on fetching home data", code = responseBody.errorCode?.toInt()))
        } else
            return Result2.Error(ErrorModel(message = service.message(), code = service.code()))
    }
    /**
     * apiUrl is appended without encoding after content/pin. On success the pair holds pinRequired
     * first and userHasPin second.
     */
    private suspend fun requestPinToPlayContent(apiUrl :String): Result2<Pair<Boolean, Boolean>>{
        val service = apiService.getPinToPlay(Uri.parse(ServiceHost.resolve("$scheme://$authority/")).buildUpon()
            .appendEncodedPath("$pathContent/$pathPin").appendEncodedPath(apiUrl)
            .appendQueryParameter("platform", platform.currentId).toString())
        val responseBody = service.body()
        if (service.isSuccessful && responseBody != null) {
            return if (responseBody.success)
                Result2.Success(Pair(responseBody.pinRequired, responseBody.userHasPin))
            else
                Result2.Error(errorMapper.toErrorModel(responseBody.errorCode))
        } else
            return Result2.Error(errorMapper.toErrorModel(responseBody?.errorCode))
    }


    /**
     * Fetches the pairing-only account page from the second host. Any 2xx with a body succeeds
     * without a success flag check.
     */
    private suspend fun fetchTVAccount() : Result2<AccountResponse> {
        val service = apiService.getTvAccount(Uri.parse(ServiceHost.resolve("$scheme://$authority/")).buildUpon()
            .appendEncodedPath("page/myaccount/pairingonly")
            .appendQueryParameter("platform", platform.currentId).toString())
        if (service.isSuccessful && service.body() != null) {
            return Result2.Success(service.body()!!)
        } else
            return Result2.Error(errorMapper.toErrorModel(service.body()?.errorCode    ))
    }

    /**
     * loginProvider travels as a query parameter, which appendQueryParameter encodes, followed by
     * the platform parameter.
     */
    private suspend fun fetchTermsContidions(loginProvider: String): Result2<TermsAndConditionsResponse> {
        val urlBuilder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath("user/terms")
            .appendQueryParameter("loginProvider", loginProvider).appendQueryParameter("platform", platform.currentId)
        val response = apiService.getTermsAndConditions(urlBuilder.toString())
        return if (response.isSuccessful && response.body() != null) {
            Result2.Success(response.body()!!)
        } else {
            Result2.Error(errorMapper.toErrorModel(response.body()?.errorCode))
        }
    }

    /**
     * Posts the bookmark to user/bookmarks. Any 2xx with a body is a success; the body's own
     * success flag is not checked.
     */
    private suspend fun requestSaveBookmark(request: SaveBookmarkRequest): Result2<SaveBookmarkResponse> {
        val urlBuilder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath("user/bookmarks")
            .appendQueryParameter("platform", platform.currentId)
        val response = apiService.saveBookmark(urlBuilder.toString(), request)
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Result2.Success(body)
        } else {
            Result2.Error(errorMapper.toErrorModel(body?.errorCode))
        }
    }

    /**
     * Same two-stage check as the other page calls, against page/search.
     */
    private suspend fun requestSearchCategoryPage(): Result2<SearchPageResponse> {
        val urlBuilder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath("page/search")
            .appendQueryParameter("platform", platform.currentId)
        val response = apiService.getSearchPage(urlBuilder.toString())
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

    /**
     * The query is encoded into a single segment, so "a/b" becomes "a%2Fb" and cannot add path
     * levels.
     */
    private suspend fun requestSearchQuery(query: String): Result2<SearchQueryResponse> {
        val urlBuilder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath("content/search/")
            .appendEncodedPath(Uri.encode(query)).appendQueryParameter("platform", platform.currentId)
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

    /**
     * The season id is encoded, and a successful body passes through moduleMapper, so callers
     * receive a ModuleEntity rather than the raw response.
     */
    private suspend fun requestSeasonContentDetail(seasonId: String): Result2<ModuleEntity> {
        val urlBuilder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath("content/season")
            .appendEncodedPath(Uri.encode(seasonId)).appendQueryParameter("platform", platform.currentId)
        val response = apiService.getSeasonContentDetail(urlBuilder.toString())
        val body: SeasonDetailResponse? = response.body()
        return if (response.isSuccessful && body != null) {
            if (body.success) {
                Result2.Success(moduleMapper.map(body))
            } else {
                Result2.Error(errorMapper.toErrorModel(body.errorCode))
            }
        } else {
            Result2.Error(errorMapper.toErrorModel(body?.errorCode))
        }
    }

    private suspend fun requestShowDetail(
        entityId: String,
        contentType: DataContentType
    ): Result2<ShowDetailEntity> {
        // The content type chooses the page path. For example, SEASON with id "s1" requests
        // page/show/season/s1 with the platform parameter.
        val path = when (contentType) {
            DataContentType.SHOW -> "page/show"
            DataContentType.EPISODE -> "page/show/episode"
            DataContentType.SEASON -> "page/show/season"
        }
        val urlBuilder = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath(path)
            .appendEncodedPath(Uri.encode(entityId)).appendQueryParameter("platform", platform.currentId)
        val response = apiService.getShowDetail(urlBuilder.toString())
        val body: ShowDetailResponse? = response.body()
        return if (response.isSuccessful && body != null) {
            if (body.success) {
                Result2.Success(showDetailMapper.map(body))
            } else {
                Result2.Error(errorMapper.toErrorModel(body.errorCode))
            }
        } else {
            // Without an error code in the body, the HTTP status code is used instead
            Result2.Error(errorMapper.toErrorModel(body?.errorCode ?: response.code().toString()))
        }
    }

    private suspend fun requestPortability(): Result2<PortabilityResponse> {
        // The whole call sits in try so that parsing or mapping failures become errors.
        // CancellationException is rethrown first so coroutine cancellation still propagates. Any
        // other exception is printed and becomes an error with code 500.
        return try {
            val url = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon().appendEncodedPath("app/portability")
                .appendQueryParameter("platform", platform.currentId).toString()
            val response = apiService.getPortability(url)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.success) {
                    val params = body.params
                    if (params != null) {
                        // Portability params are saved before Success is returned, and only when
                        // the body marks success and the params are non-null.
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
                val errorResponse = gson.fromJson(errorBody, PortabilityResponse::class.java)
                if (response.code() == 429) {
                    Result2.Error(errorMapper.toErrorModel(errorResponse?.errorCode))
                } else {
                    Result2.Error(ErrorModel(message = response.message(), code = response.code()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Error(ErrorModel(message = "Error on fetching home data", code = 500))
        }
    }

    // Page
    private suspend fun requestSubscriptionPage(): Result2< RegistrationPageResponse> {
        // The path is joined to the resolved base with a string template, so the base must end
        // with a slash for page/subscription-registration to start its own segment. Failures map
        // the HTTP status code as a string.
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val pagesUrl = "${baseUrl}page/subscription-registration"
        val uri = Uri.parse(pagesUrl).buildUpon().apply {
            appendQueryParameter("platform", platform.currentId)
        }
        val url = uri.toString()
        val response = apiService.getRegistrationPage(url)
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Result2.Success(body)
        } else {
            Result2.Error(errorMapper.toErrorModel(response.code().toString()))
        }
    }
    
    private suspend fun requestSubtitles(
        subtitleUrl: String,
    ): Result2<SubtitlesResponse> {
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val content = "content/subtitles/"
        // The whole subtitle reference is encoded into one segment, so "en/ep1.vtt" becomes
        // "en%2Fep1.vtt". Success needs body.success; status 429 maps the error body's code as in
        // requestHome.
        val subtitleFile = Uri.encode(subtitleUrl)
        val fullUrl = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(content)
            appendEncodedPath(subtitleFile)
            appendQueryParameter("platform", platform.currentId)
        }.toString()        

        val response = apiService.getSubtitles(
            url = fullUrl,
        )
        if (response.isSuccessful && response.body() != null){
            val body = response.body()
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
            val errorBody = withContext(DispatcherProvider.io()) {
                response.errorBody()?.string()
            }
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
    
    /**
     * Wraps one activation hook in safeApiCall, giving the hooks the same outer handling as every
     * other public call.
     */
    private suspend fun safeRequest(
        callType: ActivationStep,
    ): Result2<Boolean> {
        val result = safeApiCall({
            request(callType)
        })
        return result
    }
    
    // Account
        private suspend fun sendAddCategories(
        request: AddCategoriesRequest,
    ): Result2<Boolean> {
        // Posts to categories/add. In the when, the failure branch comes first, so body is known
        // to be non-null in the later branches. success true gives Success(true); otherwise the
        // body's errorCode is mapped.
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val favCatUrl = "user/favourites/categories/add"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(favCatUrl)
            appendQueryParameter("platform", platform.currentId)
        }
        val url = uri.toString()
        
        val response = apiService.addFavouriteCategory(
            url = url,
            body = request,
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
    
      /**
       * Same three-way decision as sendAddCategories, posted to user/favourites/shows/add.
       */
      private suspend fun sendAddShow(
        request: AddShowsRequest,
    ): Result2<Boolean> {
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val favCatUrl = "user/favourites/shows/add"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(favCatUrl)
            appendQueryParameter("platform", platform.currentId)
        }
                val url = uri.toString()
        
        val response = apiService.addFavouriteShow(
            url = url,
            body = request,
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
    
    /**
     * Same three-way decision, posted to categories/remove.
     */
    private suspend fun sendDeleteCategories(
        request: DeleteCategoriesRequest,
    ): Result2<Boolean> {
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val favCatUrl = "user/favourites/categories/remove"
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath(favCatUrl)
            appendQueryParameter("platform", platform.currentId)
        }
        val url = uri.toString()
        
        val response = apiService.removeFavouriteCategories(
            url = url,
            body = request,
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
    
    /**
     * Wraps the id list in a DeleteShowsRequest and posts it to shows/remove. An empty list is
     * still sent. The result follows the same three-way decision as the other favourite calls.
     */
    private suspend fun sendDeleteShows(
        request: List<String>,
    ): Result2<Boolean> {
        val dataRequest = DeleteShowsRequest(request)
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath("user/favourites/shows/remove")
            appendQueryParameter("platform", platform.currentId)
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
        val baseUrl = ServiceHost.resolve("https://api.streaming.example/")
        val uri = Uri.parse(baseUrl).buildUpon().apply {
            appendEncodedPath("page")
            // Every slash is removed before encoding, so "/shows/new/" becomes the single segment
            // "showsnew" under page.
            appendEncodedPath(Uri.encode(pageLink.replace("/", "")))
            appendQueryParameter("platform", platform.currentId)
        }
        val url = uri.toString()
        
        val response = apiService.getPage(
            url = url,
        )

        val body = response.body()
        // Any 2xx with a body is returned; no success flag is checked, and a failure maps the HTTP
        // status code as a string.
        return if (response.isSuccessful && body != null){
            return Result2.Success(body)
        } else {
            Result2.Error(errorMapper.toErrorModel(response.code().toString()))
        }
    }

    private suspend fun sendRequestToInsertPin(request: SetPinRequest): Result2<Boolean> {
        val endpoint = Uri.parse(ServiceHost.resolve("https://api.streaming.example/"))
            .buildUpon()
            .appendEncodedPath("user/pin")
            .appendQueryParameter("platform", platform.currentId)
            .toString()
        val response = apiService.insertPin(endpoint, request)
        val payload = response.body()
        // A non-2xx or a missing body falls through to the final return, which maps the body's
        // errorCode or null.
        if (response.isSuccessful && payload != null) {
            return if (payload.success) {
                Result2.Success(true)
            } else {
                Result2.Error(
                    errorMapper.toErrorModel(payload.errorCode),
                )
            }
        }
        return Result2.Error(
            errorMapper.toErrorModel(payload?.errorCode),
        )
    }

    // Stores the difference between the server's date header and the local request time.
    private fun syncServerTime(requestDate: Date, response: Response<*>) {
        // OkHttp's getDate returns null when the header is missing or cannot be parsed; this call
        // then returns early and keeps the earlier offset.
        val serverDate = response.headers().getDate("date") ?: return
        // A request taken at local 10,000 ms with a header saying 12,000 stores 2,000. The Date
        // header carries whole seconds, so the offset is only accurate to about a second plus
        // network time.
        lastRequestTime = serverDate.time - requestDate.time
    }

    /**
     * Sends the delete to device/{deviceId}, with the id appended unencoded. A 2xx with a body is
     * a success. Otherwise the error body is parsed, and its errorCode goes to AccountMapper.
     */
    private suspend fun unpair(deviceId: String): Result2<RemoveDeviceResponse> {
        val endpoint = Uri.parse(ServiceHost.resolve("https://api.streaming.example/")).buildUpon()
            .appendEncodedPath("device")
            .appendEncodedPath(deviceId)
            .appendQueryParameter("platform", platform.currentId)
            .toString()
        val response = apiService.deleteDevice(endpoint)
        if (response.isSuccessful && response.body() != null) {
            val payload = response.body()!!
            return Result2.Success(payload)
        } else {
            return try {
                val json = withContext(DispatcherProvider.io()) { response.errorBody()?.string() }
                val parsed = Gson().fromJson(json, RemoveDeviceResponse::class.java)
                // This error code also counts as a successful unpair.
                if (parsed.errorCode == "5004_0030_0001") {
                    Result2.Success(parsed)
                } else {
                    Result2.Error(accountMapper.map(parsed.errorCode))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception while reading or parsing maps to the fixed fallback code
                // through AccountMapper. That includes the null pointer raised when a missing
                // error body parses to null. Cancellation is rethrown before this branch.
                Result2.Error(accountMapper.map("5004_0000_0002"))
            }
        }

    }

    /**
     * Waits for the configured suggestion timeout before fetching. A cancellation during that wait
     * ends the call before any request is sent.
     */
    suspend fun getSearchSuggestions(value: String): Result2<ModuleEntity> = safeApiCall({
        delay(appConfig.page.search.timeout.suggestions)
        fetchSearchSuggestion(value)
    })

    suspend fun getTVAccount(): Result2<AccountResponse> = safeApiCall({ fetchTVAccount() })
    suspend fun getSeasonContentDetail(seasonId: String): Result2<ModuleEntity> = safeApiCall({ requestSeasonContentDetail(seasonId) })
    suspend fun getShowDetail(showId: String, dataContentType: DataContentType): Result2<ShowDetailEntity> = safeApiCall({ requestShowDetail(showId, dataContentType) })
    suspend fun getSubscriptionPage(): Result2<RegistrationPageResponse> = safeApiCall({ requestSubscriptionPage() })
    /**
     * mediaId becomes the subtitle reference, which requestSubtitles encodes into one path
     * segment.
     */
    suspend fun getSubtitles(mediaId: String): Result2<SubtitlesResponse> = safeApiCall({ requestSubtitles(mediaId) })
    suspend fun getTermsConditions(provider: String): Result2<TermsAndConditionsResponse> = safeApiCall({
        fetchTermsContidions(provider)
    })

    /**
     * deviceTypeName becomes the version part of the device label. The model passed in has its
     * type overwritten before sending.
     */
    suspend fun registerAndPairDevice(
        registerData: RegisterAndPairRequestModel,
        deviceTypeName: String
    ): Result2<RegisterAndPairResponse> = safeApiCall({
        registerAndPair(registerData, deviceTypeName)
    })

    /**
     * These hooks report only whether the server returned 2xx; no body data reaches the caller.
     */
    suspend fun initialize(): Result2<Boolean> = safeRequest(ActivationStep.INIT)
    suspend fun login(): Result2<Boolean> = safeRequest(ActivationStep.LOGIN)
    suspend fun startPayment(): Result2<Boolean> = safeRequest(ActivationStep.PAYMENT)

    /**
     * Requires a stored device id. The timestamp is aligned with the server only after boot has
     * recorded a clock offset.
     */
    suspend fun getTvAuthorizationToken(): Result2<AuthorizationTokenResponse> = safeApiCall({
        requestPairedAuthorization()
    })

    suspend fun insertPin(request: SetPinRequest): Result2<Boolean> = safeApiCall({
        sendRequestToInsertPin(request)
    })

    suspend fun addCategory(request: AddCategoriesRequest): Result2<Boolean> = safeApiCall({
        sendAddCategories(request)
    })

    /**
     * deviceId is used as a raw path segment. Only did is stored on success, unlike
     * registerAndPairDevice, which also stores the user id.
     */
    suspend fun registerDeviceForPairCode(deviceId: String, deviceTypeName: String): Result2<AddDeviceResponse> = safeApiCall({
        addDevice(deviceId, deviceTypeName)
    })

    /**
     * Even when the config call fails, boot has already passed the platform result to saveDeviceId
     * and may have updated lastRequestTime.
     */
    suspend fun boot(): Result2<ConfigResponse> = safeApiCall({ requestBoot() })

    suspend fun checkSafetyNet(request: SafetyNetRequest): Result2<SafetyNetResponse> = safeApiCall({
        postSafetyNet(request)
    })

    /**
     * A 404 arrives as a Success carrying the decoded error body, so callers must read its fields
     * to tell it apart from a 2xx.
     */
    suspend fun checkDevicePairCode(deviceId: String): Result2<AddDeviceResponse> = safeApiCall({
        checkDevice(deviceId)
    })

    suspend fun addShows(request: AddShowsRequest): Result2<Boolean> = safeApiCall({
        sendAddShow(request)
    })

    suspend fun deleteCategories(request: DeleteCategoriesRequest): Result2<Boolean> = safeApiCall({
        sendDeleteCategories(request)
    })

    suspend fun checkPin(request: PinCheckRequest): Result2<PinCheckResponse> = safeApiCall({
        requestCheckPin(request)
    })

    // Each method hands exactly one call to safeApiCall and returns its Result2; arguments and
    // results pass through without checks or mapping here.
        // The call block is safeApiCall's first parameter; the second keeps its default.
        suspend fun getPortability(): Result2<PortabilityResponse> {
            return safeApiCall({ requestPortability() })
        }

        suspend fun getAuthorization(): Result2<AuthorizationTokenResponse> {
            // May return the cached access token without any network call while it is still valid.
            return safeApiCall({ requestAuthorization() })
        }

        suspend fun getBookmark(episodeExternalId: String): Result2<ItemBookmarkApiResponse> {
            return safeApiCall({ fetchBookmark(episodeExternalId) })
        }

        suspend fun getBookmarks(): Result2<ModuleItemResponse> {
            return safeApiCall({ fetchBookmarks() })
        }

        suspend fun saveBookmark(saveBookmarkRequest: SaveBookmarkRequest): Result2<SaveBookmarkResponse> {
            return safeApiCall({ requestSaveBookmark(saveBookmarkRequest) })
        }

        suspend fun deleteShows(listIds: List<String>): Result2<Boolean> {
            return safeApiCall({ sendDeleteShows(listIds) })
        }

        suspend fun getFavouriteCastegoryList(favoriteListRequest: FavouriteCategoryListRequest): Result2<FavouriteListResponse> {
            // Passes true, which selects the categories check endpoint and the cast to
            // FavouriteCategoryListRequest.
            return safeApiCall({ fetchFavouriteList(favoriteListRequest, true) })
        }

        suspend fun getCategoryPage(pageId: String?): Result2<CategoryPageResponse> {
            // A null or empty pageId requests the category root page.
            return safeApiCall({ requestCategoryPage(pageId) })
        }

        suspend fun getAZPage(): Result2<AZPageResponse> {
            return safeApiCall({ requestAZPage() })
        }

        suspend fun getEndboard(endboardRequest: EndboardRequest): Result2<EndboardEntity> {
            return safeApiCall({ requestEndboard(endboardRequest) })
        }

        suspend fun getAdsForEpisode(episodeId: String, request: AdsRequest): Result2<AdsResponse> {
            return safeApiCall({ requestAdsForEpisode(episodeId, request) })
        }

    // Every public call returns a Result2 built by safeApiCall or safeRequest, never a bare
    // response object.
    suspend fun getHome(): Result2<HomePageResponse> {
        // Status 429 is the only failure whose error body code is mapped; other failures carry the
        // HTTP message and code.
        return safeApiCall({ requestHome() })
    }

    suspend fun getPageSafe(endpoint: String): Result2<PageResponse> {
        // Every slash in endpoint is stripped before it becomes a single page segment.
        return safeApiCall({ getPage(endpoint) })
    }

    suspend fun getMyShowsPage(): Result2<MyShowsPageResponse> {
        return safeApiCall({ requestMyShowsPage() })
    }

    suspend fun getItems(path: String): Result2<ModuleItemResponse> {
        // One leading slash in path is removed; the rest is appended as is.
        return safeApiCall({ requestItems(path) })
    }

    suspend fun getFavouriteShowList(favoriteListRequest: FavouriteShowListRequest): Result2<FavouriteListResponse> {
        // Passes false, which selects the shows check endpoint and the cast to
        // FavouriteShowListRequest.
        return safeApiCall({ fetchFavouriteList(favoriteListRequest, false) })
    }

    suspend fun subscribe(): Result2<Boolean> {
        // The subscribe hook reports only HTTP success.
        return safeRequest(ActivationStep.SUBSCRIBE)
    }

    suspend fun getPairingPage(): Result2<PairingPageApiResponse> {
        return safeApiCall({ requestPairingPage() })
    }

    suspend fun getPinToPlayContent(episodeId: String): Result2<Pair<Boolean, Boolean>> {
        // episodeId is appended unencoded after content/pin, and the pair returned holds
        // pinRequired, then userHasPin.
        return safeApiCall({ requestPinToPlayContent(episodeId) })
    }

    suspend fun getRecommendations(): Result2<RecommendedResponse> {
        return safeApiCall({ fetchRecommendations() })
    }

    suspend fun unpairDevice(deviceId: String): Result2<RemoveDeviceResponse> {
        // One specific server error code is returned as Success along with the parsed body.
        return safeApiCall({ unpair(deviceId) })
    }

    suspend fun getSearchCategoryPage(): Result2<SearchPageResponse> {
        return safeApiCall({ requestSearchCategoryPage() })
    }

    suspend fun getSearchQuery(value: String): Result2<SearchQueryResponse> {
        return safeApiCall({
            // Waits for the configured search timeout before sending the query
            val cppWait = appConfig.page.search.timeout.search.toLong()
            // The config value is converted to Long, which delay takes as milliseconds.
            delay(cppWait)
            // delay is cancellable, so a search cancelled during the wait stops with an exception
            // here and never reaches requestSearchQuery.
            requestSearchQuery(value)
        })
    }

    /**
     * Each step maps to one app/hook path in request; the order of declaration has no effect on
     * the calls.
     */
    private enum class ActivationStep {
        INIT,
        REGISTER,
        VOUCHER,
        SUBSCRIBE,
        PAYMENT,
        LOGIN,
    }

}
