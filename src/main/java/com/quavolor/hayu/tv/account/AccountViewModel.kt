/*
 * Holds the TV account screen's state as LiveData and refetches the account each time the observed
 * user state emits. Construction starts the user collection, and each emission cancels any running
 * fetch and starts a new one on the IO dispatcher. Results are then posted on the main dispatcher
 * as Loaded or Unavailable. The class also reads the viewer country code from the global config.
 */
package com.quavolor.hayu.tv.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.CoroutinesDispatcherProvider
import unnamed.EventLogger
import unnamed.Result2
import com.quavolor.hayu.data.mw.apimodel.AccountResponse
import unnamed.ObserveUserUseCase
import com.quavolor.hayu.presentation.usecase.FetchTVAccountUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AccountViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val observeUserUseCase: ObserveUserUseCase,
    private val fetchTVAccountUseCase: FetchTVAccountUseCase,
    private val applicationGlobalConfigProvider: EventLogger
) : ViewModel() {

    /**
     * Exposed read-only through getAccountLiveData; it has no value until the first fetch
     * finishes.
     */
    private val accountState = MutableLiveData<AccountState>()

    /**
     * Tracks the in-flight fetch so that a newer user emission can cancel it, leaving at most one
     * fetch running.
     */
    private var fetchJob: Job? = null

    init {
        observeUserState()
    }

    /**
     * Assigning value directly requires the main thread, which is why fetchAccount switches to the
     * main dispatcher before calling this.
     */
    private fun setAccountState(state: AccountState) {
        accountState.value = state
    }

    private fun fetchAccount() {
        // Cancelling first stops a slower, older response from overwriting the state that belongs
        // to the latest user emission.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val accountResponse: Result2<AccountResponse?> = fetchTVAccountUseCase.invokeGet()

            // This launch is a child of fetchJob, so cancelling fetchJob also drops an update that
            // has not been posted yet.
            launch(coroutinesDispatcherProvider.main()) {
                val newValue = when (accountResponse) {
                    is Result2.Success -> {
                        AccountState.Loaded(accountResponse.data!!)
                    }
                    is Result2.Error -> {
                        AccountState.Unavailable
                    }
                }
                setAccountState(newValue)
            }
        }
    }

    private fun observeUserState() {
        viewModelScope.launch {
            // Every emission triggers a refetch, even when the user is unchanged, and collection
            // lasts until viewModelScope is cleared.
            observeUserUseCase.observeUserState().collect {
                fetchAccount()
            }
        }
    }

    fun getAccountLiveData() : LiveData<AccountState> {
        return accountState
    }

    /**
     * Returns the portability params' viewerCountryCode, falling back when the config value, the
     * params or the code is null.
     */
    fun getViewerCountryCode(): String {
        applicationGlobalConfigProvider.globalConfig.value?.portabilityParams?.let { params ->
            params.viewerCountryCode?.let {
                return it
            }
        }
        // Fallback when no viewer country is known
        return "ZZ"
    }
}
