/*
 * Signs the user out on a background dispatcher and reports the result through LiveData. logout()
 * adds a loader to the shared counter and then launches work on the IO dispatcher in
 * viewModelScope. That work calls the use case, clears preferences and posts LoggedOut. The
 * completion handler removes the loader.
 */
package com.quavolor.hayu.tv.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.CoroutinesDispatcherProvider
import unnamed.LoaderCounter
import unnamed.LogoutState
import unnamed.LogoutUseCase
import unnamed.SharedPreferencesManager
import androidx.lifecycle.MutableLiveData

class NewLogoutViewModel(private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
                         private val logoutUseCase: LogoutUseCase,
                         private val defSharedPreferencesMan: SharedPreferencesManager,
                         private val rxLoadingCounter: LoaderCounter): ViewModel() {
    private val analyticsParams = mapOf(
        "channel" to "Login".lowercase(Locale.ROOT),
        "pageType" to "Login".lowercase(Locale.ROOT),
        "s.prop7" to "Login".lowercase(Locale.ROOT),
        "pageName" to "androidtv:Login".lowercase(Locale.ROOT)
    )

    private val logoutState: MutableLiveData<LogoutState> = MutableLiveData()

    fun getLogoutState(): LiveData<LogoutState> {
        return logoutState
    }


    private fun postState(state: LogoutState) {
        // postValue is used because this runs on the IO dispatcher, not the main thread.
        logoutState.postValue(state)
    }

    fun logout() {
        rxLoadingCounter.addLoader()
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            logoutUseCase()
            defSharedPreferencesMan.clear()
            postState(LogoutState.LoggedOut)
        }.invokeOnCompletion {
            rxLoadingCounter.removeLoader()
        }
    }
}
