/*
 * Runs device pairing for the login screen and publishes each outcome as a PairingResult through
 * state. Construction loads the pairing page config and starts observing the user, and each user
 * state emitted registers the Firebase installation id as a device. checkDevice looks up a device
 * and turns a keyed response into authentication and a Paired result. Each network job runs on the
 * IO dispatcher, holding a loader on the shared counter until it ends.
 */
package com.quavolor.hayu.tv.login

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.installations.FirebaseInstallations
import com.quavolor.hayu.R
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.presentation.usecase.AddDeviceUseCase
import com.quavolor.hayu.presentation.usecase.FetchPairingPageUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CoroutinesDispatcherProvider
import unnamed.FirebaseTracker
import unnamed.LoaderCounter
import unnamed.ObserveUserUseCase
import unnamed.PairingResult
import unnamed.Result2
import unnamed.UserObjProvider
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.MutableLiveData

class NewLoginViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    observeUserUseCase: ObserveUserUseCase,
    private val authenticationManager: AuthenticationManager,
    private val addDeviceUseCase: AddDeviceUseCase,
    private val fetchPairingPageUseCase: FetchPairingPageUseCase,
    private val rxLoadingCounter: LoaderCounter,
    adobeAnalyticsTracker: AdobeV2AnalyticsTracker,
    private val firebaseTracker: FirebaseTracker,
    private val userObjProvider: UserObjProvider,
    application: Application
) : ViewModel() {

    private val stateLiveData = MutableLiveData<PairingResult>()
    val state: LiveData<PairingResult>
        get() = stateLiveData

    val analyticsData: Map<String, Any> = adobeAnalyticsTracker.getPairingParams()

    private fun emitState(state: PairingResult) {
        // postValue lets the IO coroutines publish from background threads; if several values are
        // posted before the main thread runs, observers see only the last.
        stateLiveData.postValue(state)
    }

    private fun fetchPageConfig() {
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            rxLoadingCounter.addLoader()
            // A success carries the page data into PairingPageSuccess; an error is passed on
            // unchanged.
            when (val result = fetchPairingPageUseCase.invokeGet()) {
                is Result2.Success -> emitState(PairingResult.PairingPageSuccess(result.data))
                is Result2.Error -> emitState(PairingResult.Error(result.error))
            }
        }.invokeOnCompletion {
            // Runs when the job ends by completing, failing or being cancelled, releasing the
            // loader added above.
            rxLoadingCounter.removeLoader()
        }
    }

    init {
        fetchPageConfig()
        // Collection lasts as long as viewModelScope, so every user state until the view model is
        // cleared triggers another registration.
        viewModelScope.launch {
            observeUserUseCase.observeUserState().collect(UserStateCollector(application))
        }
    }

    private inner class UserStateCollector(private val application: Application) : FlowCollector<UserState> {
        override suspend fun emit(value: UserState) {
            // The emitted value is not read; a separate coroutine is launched so collection does
            // not wait for the Firebase call and device add.
            viewModelScope.launch {
                try {
                    // await suspends on the Firebase task; if the id cannot be fetched the
                    // exception is printed and no device is added for this emission.
                    val id = FirebaseInstallations.getInstance().id.await()
                    val appPlatform = application.getString(R.string.appPlatformText)
                    addDevice(id, appPlatform)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun addDevice(deviceId: String, deviceTypeName: String) {
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            rxLoadingCounter.addLoader()
            when (val result = addDeviceUseCase.invokePost(deviceId, deviceTypeName)) {
                is Result2.Error -> {
                    // Remove the device and try to add it again; a failed retry reports the first error
                    when (val deviceRemoved = addDeviceUseCase.invokeDelete(deviceId)) {
                        is Result2.Success -> {
                            when (val retryResult = addDeviceUseCase.invokePost(deviceId, deviceTypeName)) {
                                is Result2.Success -> emitState(PairingResult.Success(retryResult.data))
                                else -> emitState(PairingResult.Error(result.error))
                            }
                        }
                        is Result2.Error -> {
                            // When the delete fails, the delete's error is reported instead of the
                            // add's, and no retry is made.
                            emitState(PairingResult.Error(deviceRemoved.error))
                        }
                    }
                }
                is Result2.Success -> emitState(PairingResult.Success(result.data))
            }
        }.invokeOnCompletion {
            rxLoadingCounter.removeLoader()
        }
    }

    /**
     * Looks up the device by id: no key emits Success with the data, a key leads to authentication
     * and Paired; a failed lookup or authentication emits nothing.
     */
    fun checkDevice(deviceId: String) {
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            rxLoadingCounter.addLoader()
            when (val pinResponse = addDeviceUseCase.invokeGet(deviceId)) {
                is Result2.Success -> {
                    val key = pinResponse.data.key
                    if (key == null) {
                        emitState(PairingResult.Success(pinResponse.data))
                    } else {
                        when (authenticationManager.processUserAuthentication()) {
                            is Result2.Success -> {
                                try {
                                    // A missing user object makes the !! throw; it is caught and
                                    // printed, so Paired is still emitted without setting the
                                    // tracker's user id.
                                    firebaseTracker.setUserId(userObjProvider.getGigyaUserObj()!!.uid)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                emitState(PairingResult.Paired(pinResponse.data.key.toString()))
                            }
                            is Result2.Error -> {
                            }
                        }
                    }
                }
                is Result2.Error -> {
                    // do nothing
                }
            }
        }.invokeOnCompletion {
            rxLoadingCounter.removeLoader()
        }
    }
}
