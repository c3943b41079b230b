/*
 * Loads the registration page as soon as the ViewModel is built and reports each outcome as a
 * PageEvent through getPageState, while the public fetchPage(endpoint) loads further pages that
 * are reported as terms pages. Each fetch raises rxLoadingCounter before launching and lowers it
 * when its job completes. A Success result is cast to the expected UI model, and an Error is
 * wrapped in PageEvent.Error.
 */
package com.quavolor.hayu.tv.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.presentation.uimodel.PageDataUiModel
import com.quavolor.hayu.presentation.uimodel.RegistrationPageUiModel
import com.quavolor.hayu.presentation.usecase.FetchPageUseCase
import com.quavolor.hayu.presentation.usecase.FetchSubscriptionPageUseCase
import kotlinx.coroutines.launch
import unnamed.CoroutinesDispatcherProvider
import unnamed.LoaderCounter
import unnamed.PageEvent
import unnamed.Result2

class RegisterViewModel
    (
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val fetchSubscriptionPageUseCase: FetchSubscriptionPageUseCase,
    private val fetchPageUseCase: FetchPageUseCase,
    private val rxLoadingCounter: LoaderCounter
) : ViewModel() {

    private val pageStateData = MutableLiveData<PageEvent>()
    // Set before the page event is emitted, so an observer reacting to that event already sees the
    // new model here.
    val registrationPage = MutableLiveData<RegistrationPageUiModel>()

    init {
        fetchPage()
    }

    fun getPageState(): LiveData<PageEvent> {
        return pageStateData
    }

    private fun setPageState(value: PageEvent) {
        // LiveData.setValue must be called on the main thread; both callers run in coroutines
        // launched on coroutinesDispatcherProvider.main().
        pageStateData.value = value
    }

    /**
     * fetch registration page
     */
    private fun fetchPage() {
        rxLoadingCounter.addLoader()
        val job =  viewModelScope.launch(coroutinesDispatcherProvider.main()) {
            val result = fetchSubscriptionPageUseCase.invoke()

            when (result) {
                is Result2.Success<*>-> {
                    val pageDataUiModel = result.data as RegistrationPageUiModel
                    registrationPage.value = pageDataUiModel

                    // A non-empty redirectTo takes precedence: redirectTo "terms" gives
                    // OnRedirect("terms"), while an empty one gives OnPageReceived with the whole
                    // model.
                    if (pageDataUiModel.redirectTo.isNotEmpty()) {
                        setPageState(PageEvent.OnRedirect(pageDataUiModel.redirectTo))
                    } else {
                        setPageState(PageEvent.OnPageReceived(pageDataUiModel))
                    }
                }
                is Result2.Error -> setPageState(PageEvent.Error(result.error))
            }
        }

        // invokeOnCompletion fires on success, on failure and on cancellation, e.g. when
        // viewModelScope is cancelled as the ViewModel is cleared, so every addLoader is matched
        // by one removeLoader.
        job.invokeOnCompletion {
            rxLoadingCounter.removeLoader()
        }
    }

    /**
     * fetch a specific page based on an endpoint
     * @param endpoint endpoint of the page to be fetched
     */
    fun fetchPage(endpoint: String) {
        rxLoadingCounter.addLoader()
        val job = viewModelScope.launch(coroutinesDispatcherProvider.main()) {
            val result = fetchPageUseCase.invoke(endpoint)

            when (result) {
                is Result2.Success<*>-> {
                    setPageState(PageEvent.OnTermsPageReceived(result.data as PageDataUiModel))
                }
                is Result2.Error -> setPageState(PageEvent.Error(result.error))
            }
        }

        job.invokeOnCompletion {
            rxLoadingCounter.removeLoader()
        }
    }
}
