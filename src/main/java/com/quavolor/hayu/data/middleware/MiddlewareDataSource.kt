package com.quavolor.hayu.data.middleware

import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.quavolor.hayu.data.mw.apimodel.AZPageResponse
import com.quavolor.hayu.data.mw.apimodel.AddDeviceRequest
import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse
import com.quavolor.hayu.data.mw.apimodel.SafetyNetRequest
import com.quavolor.hayu.data.mw.apimodel.SafetyNetResponse
import com.quavolor.hayu.data.mw.exceptions.RegisterAndPairError
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AccountMapper
import unnamed.ApiSettings
import unnamed.ConfigurationsProvider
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

internal class MiddlewareDataSource constructor(
    private val service: MwApi,
    private val seasonContentDetailResponseMapper: ModuleEntityMapper,
    private val showDetailResponseToEntityMapper: ShowDetailMapper,
    private val searchSuggestionResponseToEntityMapper: ModuleEntityMapper2,
    onboardingPageResponseToEntityMapper: OnboardingModuleMapper,
    private val endboardApiResponseToEntityMapper: ApiSettings,
    private val applicationGlobalConfigProvider: EventLogger,
    private val prefs: SessionStorage,
    private val configurationProvider: ConfigurationsProvider,
    private val platform: Platform,
    private val mwServiceErrorMapper: ErrorModelMapper,
    private val pairServiceErrorMapper: AccountMapper,
    private val stringResourceProvider: StringResourceProvider
) {
    companion object

    private var lastRequestTime: Long = 0L

    /**
     * Derives a 256-bit (32-byte) key; PBEKeySpec takes the length in bits. Any failure, including
     * an unknown algorithm, is rethrown unchecked.
     */
    private fun deriveKey(password: CharArray, salt: ByteArray): ByteArray {
        try {

            // The algorithm depends on the API level, so the same password and salt give different
            // keys on devices below and at or above O.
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

    private suspend fun postSafetyNet(request: SafetyNetRequest): Result2<SafetyNetResponse> {

        val auri = Uri.parse("https://api.streaming.example/").buildUpon()
        auri.appendEncodedPath("device/safetyNet")
        auri.appendQueryParameter("platform", platform.getCurrentId())

        val url = auri.toString()

        val response = service.postSafetyNet(url, request)

        val body: SafetyNetResponse? = response.body()

        // A 2xx response without a body counts as a failure, and both fails give the same
        // localized text with BAD_RESPONSE.
        return if (response.isSuccessful && body != null) {
            Result2.Success(body)
        } else {
            Result2.Error(
                ErrorModel(
                    stringResourceProvider.getString(StringIds.errorSafetyNet),
                    stringResourceProvider.getString(StringIds.errorSafetyNet),
                    errorStatus = ErrorStatus.BAD_RESPONSE
                )
            )
        }
    }

    private suspend fun registerAndPair(model: RegisterAndPairRequestModel, version: String): Result2<RegisterAndPairResponse> {

        val auri = Uri.parse("https://api.streaming.example/").buildUpon()
        auri.appendEncodedPath("device/registerPair")
        auri.appendQueryParameter("platform", platform.getCurrentId())

        // The emulator model name is replaced before truncation, so the length limit applies to
        // the replaced text.
        var deviceType = "$version (${Build.MODEL})"
            .replace("sdk_google_atv_x86", "Emulator")

        // The device type is cut to 63 characters
        if (deviceType.length >= 64) {
            deviceType = deviceType.substring(0, 63)
        }

        // This writes into the caller's request model, so the caller sees the new type afterwards.
        model.type = deviceType

        val url = auri.toString()

        val response = service.registerAndPair(url, model)

        return if (response.isSuccessful) {
            val body: RegisterAndPairResponse? = response.body()
            // The device id is stored as the refresh token and the key as the user id, before the
            // result is returned.
            body?.did?.let { prefs.saveRefreshToken(it) }
            body?.key?.let { prefs.saveUserId(it) }
            Result2.Success(body!!)
        } else {
            response.errorBody()

            val gson = Gson()

            // Reading the error body blocks on the stream, so it runs on the IO dispatcher. The
            // body can be read only once.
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

    private suspend fun addDevice(deviceId: String, version: String):  Result2<AddDeviceResponse> {

        val auri = Uri.parse("https://api.streaming.example/").buildUpon()
        auri.appendEncodedPath("device")
        // This is appended unencoded, so the device id must already be URL-safe.
        auri.appendEncodedPath(deviceId)
        auri.appendQueryParameter("platform", platform.getCurrentId())

        var deviceType = "$version (${Build.MODEL})"
            .replace("sdk_google_atv_x86", "Emulator")

        // The device type is cut to 63 characters
        if (deviceType.length >= 64) {
            deviceType = deviceType.substring(0, 63)
        }

        val url = auri.toString()

        val request = AddDeviceRequest(type = deviceType)

        val response = service.addDevice(url, request)


        return if (response.isSuccessful) {
            val body: AddDeviceResponse? = response.body()
            // Unlike registerAndPair, only the refresh token is stored here.
            body?.did?.let { prefs.saveRefreshToken(it) }
            Result2.Success(body!!)
        } else {
            response.errorBody()

            val gson = Gson()

            val json = withContext(Dispatchers.IO) {
                response.errorBody()?.string()
            }

            val errorObject = gson.fromJson(json, AddDeviceResponse::class.java)
            // Failure details come only from the error code in the parsed error body.
            val ex = pairServiceErrorMapper.map(errorObject.errorCode)

            Result2.Error(ex)
        }
    }

    private suspend fun request(step: ActivationStep): Result2<Boolean> {
        val path = when (step) {
            ActivationStep.INIT -> "app/hook/init"
            ActivationStep.REGISTER -> "app/hook/register"
            ActivationStep.VOUCHER -> "app/hook/voucher"
            ActivationStep.SUBSCRIBE -> "app/hook/subscribe"
            ActivationStep.PAYMENT -> "app/hook/payment"
            ActivationStep.LOGIN -> "app/hook/login"
        }
        // The platform is the fixed value "android", not the current platform id used by the other
        // calls.
        val url = Uri.parse("https://api.streaming.example/" + path).buildUpon().appendQueryParameter("platform", "android").toString()
        val response = service.callHook(url)
        // Any non-2xx hook response gives an empty ErrorModel without a message or code.
        return if (response.isSuccessful) Result2.Success(true) else Result2.Error(ErrorModel())
    }

    private suspend fun requestAZPage(): Result2<AZPageResponse> {
        val uri = Uri.parse("https://api.streaming.example/").buildUpon()
        uri.appendEncodedPath("page/a-z")
        uri.appendQueryParameter("platform", platform.getCurrentId())

        val url = uri.toString()

        val response = service.getAZPage(url)

        val body: AZPageResponse? = response.body()

        return if (response.isSuccessful && body != null) {
            // An HTTP success can still fail at the body level. That case uses the body's error
            // code, and transport failures use the HTTP code and message.
            if (body.success) {
                Result2.Success(body)
            } else {
                Result2.Error(ErrorModel(errorMessage = "Error on fetching home data", errorCode = body.errorCode?.toInt()))
            }
        } else {
            Result2.Error(ErrorModel(errorMessage = response.message(), errorCode = response.code()))
        }
    }

    /**
     * The `when` in request has no else branch, so each new step needs its own hook path.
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
