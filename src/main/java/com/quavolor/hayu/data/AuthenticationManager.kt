/*
 * Keeps the app's signed-in state in step with the login provider (Gigya), the middleware and the
 * local session storage. processUserAuthentication is the entry point: with a stored device id it
 * takes the paired-device path in processTvAuthentication; otherwise it checks the stored user and
 * JWT, then either refreshes an expired token or asks the middleware whether terms must be shown.
 * These paths update userStateFlow and often end by calling processPortability, which runs a
 * background request. That request can replace the user state with the middleware's authState and
 * trigger an appgrid reload. processLogout clears local user data before it starts those same
 * background calls.
 */
package com.quavolor.hayu.data

import com.auth0.android.jwt.JWT
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.quavolor.hayu.data.appgrid.AppgridManager
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor
import com.quavolor.hayu.data.gigya.GigyaInteractor
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse
import com.quavolor.hayu.data.mw.exceptions.TermsAndConditionsNotAcceptedException
import com.quavolor.hayu.data.stateobserver.ApplicationState
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.error.ErrorStatus

import java.util.Date

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import unnamed.ApplicationStateObserver
import unnamed.CoroutinesDispatcherProvider
import unnamed.GigyaUserObj
import unnamed.RecentSearchesProvider
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.UserObjProvider
import unnamed.UserStateMapper
import unnamed.isExpired

class AuthenticationManager(
    private val gigyaInteractor: GigyaInteractor,
    private val userObjProvider: UserObjProvider,
    private val clearableCookieJar: ClearableCookieJar,
    private val middlewareDataSource: MiddlewareDataSource,
    private val recentSearchesProvider: RecentSearchesProvider,
    private val applicationStateObserver: ApplicationStateObserver,
    private val userStateMapper: UserStateMapper,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val mwPreferences: SessionStorage,
    private val appgridInitInteractor: AppgridInitInteractor,
    private val appgridManager: AppgridManager
) {
    private val _reloadFlag = MutableLiveData<Boolean>()
    /**
     * Starts as LOGGED_OUT and is written only by processPortability and processTvAuthentication;
     * collectors get it through getUserStateFlow.
     */
    private var userStateFlow: MutableStateFlow<UserState> = MutableStateFlow(UserState.LOGGED_OUT)
    /**
     * Set to true when processTvAuthentication starts and read through isProcessing.
     */
    private var processingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Reads the exp claim of the stored token, or returns null when no token is stored or the
     * token has no exp claim; the token is decoded without any signature check.
     */
    fun getTokenExpiryDate(): Date? {
        val jwtToken = userObjProvider.getJwtToken()
        return if (!jwtToken.isNullOrEmpty()) {
            val jwt = JWT(jwtToken)
            jwt.expiresAt
        } else {
            null
        }
    }

    fun getUserState() = userStateFlow.value

    fun isProcessing() = processingFlow.value

    /**
     * Only Error results count, and only when the code is not 500. A null code is read as 200, so
     * it also counts. For example, 401 gives true, 500 gives false, and a Success gives false.
     */
    fun isRetryable(authResult: Result2<AuthorizationTokenResponse?>): Boolean {
        val result = when (authResult) {
            is Result2.Error -> {
                val statusCode = authResult.error.code ?: 200
                statusCode != 500
            }
            else -> false
        }
        return result
    }

    fun getUserStateFlow(): StateFlow<UserState> = userStateFlow

    /**
     * On success the new token is stored before it is returned; an Error is passed through and the
     * stored token is left as it was.
     */
    suspend fun processJwtToken(): Result2<String> {
        val jwtToken = gigyaInteractor.getJWT()
        return when (jwtToken) {
            is Result2.Success -> {
                userObjProvider.setJwtToken(jwtToken.data.jwtToken)
                Result2.Success(jwtToken.data.jwtToken)
            }
            is Result2.Error -> jwtToken
        }
    }

    /**
     * The provider logout runs first, then user data, recent searches, cookies and the session are
     * cleared, so the background calls below start with a cleared session. Neither launch is
     * awaited, so this returns before they finish.
     */
    suspend fun processLogout() {
        gigyaInteractor.logout()
        userObjProvider.clearUserObj()
        recentSearchesProvider.clear()
        clearableCookieJar.clear()
        mwPreferences.clearSession()
        processPortability()
        GlobalScope.launch(coroutinesDispatcherProvider.io()) {
            val initializeResult = appgridInitInteractor.initialize()
            if (initializeResult is Result2.Success) {
                appgridManager.notifyStatusReset()
            }
        }
    }

    fun processPortability(sendHooks: Boolean = false) {
        // Launched in GlobalScope, so the request outlives the caller, and callers cannot wait for
        // or see its result.
        GlobalScope.launch(coroutinesDispatcherProvider.io()) {
            val portabilityResult = middlewareDataSource.getPortability()
            when (portabilityResult) {
                is Result2.Success -> {
                    val portability = portabilityResult.data
                    // Emits only when the mapped authState differs from the current state; params
                    // missing leaves the state unchanged.
                    if (portability.params != null && userStateFlow.value != userStateMapper.map(portability.params!!.authState)) {
                        userStateFlow.emit(userStateMapper.map(portability.params!!.authState))
                    }
                    // Tags crash reports with the country code, or "ZZ" when params or the code is
                    // absent.
                    FirebaseCrashlytics.getInstance().setCustomKey("location", portability.params?.countryCode ?: "ZZ")

                    // sendHooks defaults to false, and no call shown here passes true.
                    if (sendHooks) {
                        middlewareDataSource.subscribe()
                        middlewareDataSource.startPayment()
                    }
                    if (portability.reload) {
                        doReload()
                    }
                }
                is Result2.Error -> {
                    // Only gateway limiting is reported to the application state; other errors are
                    // dropped.
                    if (portabilityResult.error.errorStatus == ErrorStatus.GATEWAY_LIMITING) {
                        applicationStateObserver.updateState(ApplicationState.GATEWAY_TIMEOUT)
                    }
                }
            }
        }
    }

    private suspend fun doReload() {
        val initializeResult = appgridInitInteractor.initialize()
        if (initializeResult is Result2.Success) {
            appgridManager.notifyStatusReset()
        }
    }

    /**
     * Every branch returns Success(true), so callers learn the outcome from userStateFlow rather
     * than from the result.
     */
    suspend fun processTvAuthentication(): Result2<Boolean> {
        processingFlow.emit(true)
        gigyaInteractor.initGigya(null)
        val authToken = middlewareDataSource.getTvAuthorizationToken()
        when (authToken) {
            is Result2.Success -> {
                val accessToken = authToken.data.token
                // An empty token means no paired user, so the state is left unchanged.
                if (accessToken.isEmpty()) {
                    processingFlow.emit(false)
                    return Result2.Success(true)
                }
                // A valid token is stored and its subject saved as the uid. LOGGED_OUT is raised
                // to NO_SUBSCRIPTION until the portability response can emit the real state.
                return if (!JWT(accessToken).isExpired()) {
                    userObjProvider.setJwtToken(accessToken)
                    JWT(accessToken).subject?.let { userObjProvider.saveUserObj(GigyaUserObj(uid = it)) }
                    if (userStateFlow.value == UserState.LOGGED_OUT) userStateFlow.emit(UserState.NO_SUBSCRIPTION)
                    processingFlow.emit(false)
                    processPortability()
                    middlewareDataSource.login()
                    Result2.Success(true)
                } else {
                    // For an expired token, a fresh one is fetched; if that fails, the user is
                    // logged out and the state forced to LOGGED_OUT.
                    val jwt = processJwtToken()
                    when (jwt) {
                        is Result2.Success -> {
                            JWT(jwt.data).subject?.let { userObjProvider.saveUserObj(GigyaUserObj(uid = it)) }
                            userStateFlow.emit(UserState.NO_SUBSCRIPTION)
                            processingFlow.emit(false)
                            processPortability()
                            Result2.Success(true)
                        }
                        is Result2.Error -> {
                            processLogout()
                            userStateFlow.emit(UserState.LOGGED_OUT)
                            processingFlow.emit(false)
                            Result2.Success(true)
                        }
                    }
                }
            }
            else -> {
                // A retryable error (any code but 500) logs the user out; a 500 leaves all state
                // as it was.
                return if (isRetryable(authToken)) {
                    processLogout()
                    userStateFlow.emit(UserState.LOGGED_OUT)
                    processingFlow.emit(false)
                    Result2.Success(true)
                } else {
                    Result2.Success(true)
                }
            }
        }
    }

    /**
     * Sends this installation's Firebase id to the middleware as the device to unpair.
     */
    suspend fun processUnpair() = FirebaseInstallations.getInstance().id.await().let {
        middlewareDataSource.unpairDevice(it)
    }

    suspend fun processUserAuthentication(): Result2<Boolean> {
        // A stored device id sends the whole check down the paired-device path.
        return if(!mwPreferences.getDeviceId().isNullOrEmpty()) {
            processTvAuthentication()
        } else {
            val gigyaProfile = userObjProvider.getUserObj()
            // With no stored uid nobody is signed in, so nothing further is done.
            if (gigyaProfile.uid.isEmpty()) {
                return Result2.Success(true)
            }
            val xJwtToken = userObjProvider.getJwtToken()
            if (xJwtToken.isNullOrEmpty()) {
                processPortability()
                return Result2.Success(true)
            }
            val jwt = JWT(xJwtToken)

            // An expired token is refreshed; a valid one goes on to the terms check
            val result = if (jwt.isExpired()) {
                // A failed refresh logs the user out, but portability still runs and the terms
                // check is skipped on this path.
                val jwtResult = processJwtToken()
                if (jwtResult !is Result2.Success) {
                    processLogout()
                }
                processPortability()
                Result2.Success(true)
            } else {
                shouldShowTerms()
            }

            result
        }
    }

    /**
     * Passes the request and token straight to the middleware; nothing is stored here.
     */
    suspend fun registerAndPair(registerAndPairRequestModel: RegisterAndPairRequestModel,
                                authToken: String
    ): Result2<RegisterAndPairResponse?> {
        return middlewareDataSource.registerAndPairDevice(registerAndPairRequestModel, authToken)
    }


    suspend fun shouldShowTerms(): Result2<Boolean> {
        val gigyaProfile = userObjProvider.getUserObj()

        // Looks up the terms for the provider stored with the user object.
        val termsResult = middlewareDataSource.getTermsConditions(gigyaProfile.provider)

        val result = when (termsResult) {
            is Result2.Error -> Result2.Success(true)
            is Result2.Success -> {
                if (termsResult.data.showTerms) {
                    Result2.Error(TermsAndConditionsNotAcceptedException(termsResult.data))
                } else {
                    Result2.Success(true)
                }
            }
        }
        return result
    }
}
