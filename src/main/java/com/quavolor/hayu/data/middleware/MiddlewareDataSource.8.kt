package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.AddCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import com.quavolor.hayu.data.mw.apimodel.AddShowsRequest
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.ConfigResponse
import com.quavolor.hayu.data.mw.apimodel.DeleteCategoriesRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckResponse
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse
import com.quavolor.hayu.data.mw.apimodel.SafetyNetRequest
import com.quavolor.hayu.data.mw.apimodel.SafetyNetResponse
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest
import com.quavolor.hayu.domain.safeApiCall
import unnamed.EventLogger
import unnamed.ModuleEntityMapper2
import unnamed.Result2
import unnamed.StringResourceProvider

/**
 * Each public method wraps exactly one request in safeApiCall or safeRequest, so callers get a
 * Result2 instead of handling the raw request themselves.
 */
class MiddlewareDataSource(
    private val resources: StringResourceProvider,
    private val mapper: ModuleEntityMapper2,
    private val cacheStore: EventLogger
) {
    private var lastRequestTime: Long = 0

    // Steps of the activation flow, run through safeRequest
    private enum class ActivationStep {
        INIT, REGISTER, VOUCHER, SUBSCRIBE, PAYMENT, LOGIN
    }

    companion object

    suspend fun registerAndPairDevice(
        registerData: RegisterAndPairRequestModel,
        deviceTypeName: String
    ): Result2<RegisterAndPairResponse> = safeApiCall({
        // deviceTypeName travels as a separate argument alongside registerData.
        registerAndPair(registerData, deviceTypeName)
    })

    /**
     * These three activation methods differ only in the ActivationStep they pass to safeRequest,
     * and each returns Result2<Boolean>.
     */
    suspend fun initialize(): Result2<Boolean> = safeRequest(ActivationStep.INIT)
    suspend fun login(): Result2<Boolean> = safeRequest(ActivationStep.LOGIN)
    suspend fun startPayment(): Result2<Boolean> = safeRequest(ActivationStep.PAYMENT)

    suspend fun getTvAuthorizationToken(): Result2<AuthorizationTokenResponse> = safeApiCall({
        fetchAuthorizationToken()
    })

    suspend fun insertPin(request: SetPinRequest): Result2<Boolean> = safeApiCall({
        setPin(request)
    })

    suspend fun addCategory(request: AddCategoriesRequest): Result2<Boolean> = safeApiCall({
        addCategories(request)
    })

    /**
     * Sends the device type together with the id, while checkDevicePairCode sends the id alone;
     * both return AddDeviceResponse.
     */
    suspend fun registerDeviceForPairCode(deviceId: String, deviceTypeName: String): Result2<AddDeviceResponse> = safeApiCall({
        addDevice(deviceId, deviceTypeName)
    })

    /**
     * Takes no input, so the config request depends on nothing the caller supplies.
     */
    suspend fun boot(): Result2<ConfigResponse> = safeApiCall({ getConfig() })

    suspend fun checkSafetyNet(request: SafetyNetRequest): Result2<SafetyNetResponse> = safeApiCall({
        requestSafetyNetCheck(request)
    })

    suspend fun checkDevicePairCode(deviceId: String): Result2<AddDeviceResponse> = safeApiCall({
        addDeviceByCode(deviceId)
    })

    suspend fun addShow(request: AddShowsRequest): Result2<Boolean> = safeApiCall({
        addShows(request)
    })

    suspend fun deleteCategories(request: DeleteCategoriesRequest): Result2<Boolean> = safeApiCall({
        requestDeleteCategories(request)
    })

    suspend fun checkPin(request: PinCheckRequest): Result2<PinCheckResponse> = safeApiCall({
        requestPinCheck(request)
    })
}
