/*
 * Gathers several app-wide streams (loader counts, connectivity, user login state and application
 * state) into one stream of MainUiModel values, which the screen reads through getUiStateLiveData.
 * Every state goes through emitState, which sets the LiveData on the main dispatcher. The public
 * methods start work on the io dispatcher, such as auth refresh, attestation, portability and
 * terms handling, billing setup and unpairing, and report back through emitState. Lifecycle
 * callbacks start, stop and reset the appgrid manager. The authChecked, sendHook and userState
 * fields are read by the coroutines and changed by the setters.
 */
package com.quavolor.hayu.tv.main

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.appgrid.AppgridManager
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SafetyNetRequest
import com.quavolor.hayu.data.mw.exceptions.TermsAndConditionsNotAcceptedException
import com.quavolor.hayu.data.network.NetworkManager
import com.quavolor.hayu.data.stateobserver.ApplicationState
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.playbilling.SubscriptionBillingRepo
import com.quavolor.hayu.presentation.uimodelmapper.TCModalUiModelMapper
import com.quavolor.hayu.tv.BillingImp
import com.quavolor.hayu.tv.FlavorImp
import com.quavolor.hayu.tv.utils.HomeIntegration
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AppViewModel
import unnamed.ApplicationStateObserver
import unnamed.CoroutinesDispatcherProvider
import unnamed.FirebaseTracker
import unnamed.LoaderCounter
import unnamed.Logs
import unnamed.MainUiModel
import unnamed.ObserveUserUseCase
import unnamed.Outcome
import unnamed.Result2
import unnamed.SessionStorage
import unnamed.UserObjProvider
import java.util.Date

class NewMainViewModel constructor(
    application: Application,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    applicationStateObserver: ApplicationStateObserver,
    rxLoadingCounter: LoaderCounter,
    private val networkManager: NetworkManager,
    private val appgridManager: AppgridManager,
    private val observeUserUseCase: ObserveUserUseCase,
    private val authenticationManager: AuthenticationManager,
    private val tcModalUiModelMapper: TCModalUiModelMapper,
    private val subscriptionBillingRepo: SubscriptionBillingRepo,
    private val prefs: SessionStorage,
    private val firebaseTracker: FirebaseTracker,
    private val userObjProvider: UserObjProvider,
    private val middlewareDataSource: MiddlewareDataSource,
    private val billingImp: BillingImp
) : AppViewModel(application), LifecycleObserver {

    /**
     * Set to true once checkAuth has run for a stored user; while it is false, checkAuth goes
     * ahead even without force.
     */
    private var authChecked: Boolean = false
    /**
     * Passed to processPortability in processUserData and changed only through setSendHook.
     */
    private var sendHook: Boolean = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Starts as LOGGED_OUT, so the first observed state other than LOGGED_OUT counts as a change
     * and triggers the home sync.
     */
    private var userState: UserState = UserState.LOGGED_OUT

    val billingEvents: LiveData<Result2<String>> = billingImp.getLiveData()

    init {
        viewModelScope.launch(dispatcherProvider.main()) {
            // Each loader count value becomes a Loading state.
            rxLoadingCounter.loading.collect {
                Logs.log("Loading: $it")
                emitState(MainUiModel.Loading(it))
            }
        }
        viewModelScope.launch(dispatcherProvider.io()) {
            networkManager.connectionFlow().collect {
                // A lost connection is emitted only if it is still lost 2000 ms later. For
                // example, if the connection drops and returns within 1.5 s, the delayed check
                // sees it connected and emits nothing, and the restored value is emitted at once.
                if (!networkManager.isConnected()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!networkManager.isConnected()) {
                            emitState(MainUiModel.BillingLoading(it))
                        }
                    }, 2000)
                } else {
                    emitState(MainUiModel.BillingLoading(it))
                }
            }
        }
        viewModelScope.launch(dispatcherProvider.main()) {
            observeUserUseCase.observeUserState()
                .collect {
                    Logs.log("User state changed: $userState -> $it")
                    // The change is worked out before userState is overwritten, because the
                    // comparison needs the previous value.
                    val changed = userState != it;
                    userState = it
                    emitState(MainUiModel.LoggedIn(it != UserState.LOGGED_OUT))
                    // The home sync needs API 23 or higher and a real change. LoggedIn and
                    // persistUserState run for every value, including repeats.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && changed){
                        HomeIntegration.fireOneShotSync(application)
                    }
                    persistUserState(userState)
                }
        }
        viewModelScope.launch(dispatcherProvider.main()) {
            applicationStateObserver.getState().map {
                when (it) {
                    ApplicationState.RESTART -> MainUiModel.Restart
                    ApplicationState.NO_CONNECTION -> MainUiModel.NoConnection
                    ApplicationState.FULL_SCREEN_ERROR -> MainUiModel.FullScreenError
                    ApplicationState.GATEWAY_TIMEOUT -> MainUiModel.GatewayTimeout
                    else -> MainUiModel.Idle
                }
            }.collect{
                // Unmapped states become Idle and are dropped here, so they never replace the
                // state on screen.
                if (it != MainUiModel.Idle) {
                    emitState(it)
                }
            }
        }
    }

    private val uiStateLiveData = MutableLiveData<MainUiModel>()

    private fun persistUserState(userState: UserState) {
        // A new FlavorImp is created on every call.
        FlavorImp().onUserStateChanged(userState, getApplication<Application>().applicationContext)
    }

    private fun emitState(uiModel: MainUiModel) {
        // The live data is only created after the init block, so states emitted earlier are retried
        if (uiStateLiveData != null) {
            Logs.log("emitState: $uiModel")
            // LiveData.value must be set on the main thread, so launching on main lets io
            // coroutines call emitState.
            viewModelScope.launch(dispatcherProvider.main()) {
                uiStateLiveData.value = uiModel
            }
        } else {
            // Retries every 100 ms until the live data exists.
            mainHandler.postDelayed({ emitState(uiModel) }, 100)
        }
    }

    fun checkAttestation(s: String) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val result = middlewareDataSource.checkSafetyNet(SafetyNetRequest(s))
            // Any result that is not a Success is ignored, so no Attestation state is emitted.
            if (result is Result2.Success) {
                emitState(MainUiModel.Attestation(result.data.isValidSignature))
            }
        }
    }

    fun checkAuth(force: Boolean) {
        val date = authenticationManager.getTokenExpiryDate()
        // Since && binds tighter than ||, this reads force, or not yet checked, or a non-null
        // expiry more than 10 minutes in the past. For example, an expiry 15 minutes ago runs the
        // check. An expiry 5 minutes ago, or a null date, with authChecked true and no force,
        // skips it.
        if (force || !authChecked || date != null && date.time < Date().time - (10 * 60 * 1000)) {
            viewModelScope.launch(dispatcherProvider.io()) {
                // Without a stored user id nothing runs and authChecked stays as it was.
                if (prefs.getUserId().isNotEmpty()) {
                    appgridManager.initialize()
                    // authChecked is set before authentication finishes, so an unforced call made
                    // meanwhile does not start another check unless the token has expired.
                    authChecked = true
                    authenticationManager.processUserAuthentication()
                    try {
                        val user = userObjProvider.getUserObj()
                        firebaseTracker.setUserId(user.uid)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun getAppgridState(): LiveData<Outcome> {
        return appgridManager.getStatusLiveData()
    }

    fun getUserState(): UserState {
        return userState
    }

    fun getUiStateLiveData(): LiveData<MainUiModel> {
        return uiStateLiveData
    }


    /**
     * These handlers run only while the view model is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        appgridManager.initialize()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        appgridManager.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        appgridManager.resetInitialized()
    }


    fun processUserData() {
        viewModelScope.launch(dispatcherProvider.io()) {
            val currentUser = observeUserUseCase.getUser()
            // When neither the observed user nor the stored prefs have an id, authentication is
            // skipped and only portability is processed.
            if (currentUser.uid.isEmpty() && prefs.getUserId().isEmpty()) {
                authenticationManager.processPortability(sendHook)
                return@launch
            }
            val result = authenticationManager.processUserAuthentication()
            // Only a terms-not-accepted error emits the modal state. Other errors, like success,
            // go on to portability.
            if (result is Result2.Error && result.error is TermsAndConditionsNotAcceptedException) {
                with(result.error as TermsAndConditionsNotAcceptedException) {
                    emitState(MainUiModel.TermsAndConditions(tcModalUiModelMapper.map(response)))
                }
            }
            authenticationManager.processPortability(sendHook)
        }
    }

    fun initBillingLib() {
        viewModelScope.launch(dispatcherProvider.io()) {
            billingImp.startConnection(getApplication())
        }
    }

    fun initPlayStoreBillingLib() {
        viewModelScope.launch(dispatcherProvider.io()) {
            subscriptionBillingRepo.initialize(getApplication())
        }
    }

    fun unpairAndLogOut() {
        Logs.log("unpairAndLogOut")
        viewModelScope.launch(dispatcherProvider.io())
        {
            // With no stored user id, nothing is unpaired and no state is emitted.
            if (prefs.getUserId().isNotEmpty()) {
                val result = authenticationManager.processUnpair()
                if (result is Result2.Success) {
                    Logs.log("unpairSuccess")
                    // After a successful unpair, authentication runs again before Unpaired is
                    // emitted.
                    authenticationManager.processUserAuthentication()
                    emitState(MainUiModel.Unpaired)
                } else {
                    Logs.log("unpairFailed")
                    // Any result that is not a Success is read as an Error, and its error is
                    // carried in UnpairFailed.
                    emitState(MainUiModel.UnpairFailed((result as Result2.Error).error))
                }
            }
        }
    }

    fun setBillingLoading(loading: Boolean) {
        billingImp.setPendingRefresh(loading)
    }

    fun setSendHook(sendHook: Boolean) {
        this.sendHook = sendHook
    }

    fun setAuthChecked(checked: Boolean) {
        authChecked = checked
    }

    /**
     * This overwrites the field without emitting a state. The next observed user state is compared
     * with this value to decide whether the home sync fires.
     */
    fun setUserState(userState: UserState) {
        this.userState = userState
    }

    fun syncPlayNext(callback: () -> Unit) {
        // The callback runs on the io dispatcher inside viewModelScope, so it does not run if the
        // view model is cleared before the coroutine starts.
        viewModelScope.launch(dispatcherProvider.io()) {
            Logs.log("App has been closed - sync Play Next")
            callback.invoke()
        }
    }
}
