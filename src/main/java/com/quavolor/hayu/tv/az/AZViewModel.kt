/*
 * Drives the A–Z screen: each user-state emission starts a fresh fetch, whose result becomes a
 * Loading, Loaded or Error state exposed through uiState. Only one fetch is live at a time,
 * because each new one cancels the previous job. The fetch runs on the io dispatcher, and its
 * result is mapped and posted from a child coroutine on the main dispatcher.
 */
package com.quavolor.hayu.tv.az

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.AZPageEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.usecase.FetchAZDataUseCase
import com.quavolor.hayu.tv.app.HayuTvApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AZUiState
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CoroutinesDispatcherProvider
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.StringResourceProvider

class AZViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val stringResourceProvider: StringResourceProvider,
    private val fetchAZDataUseCase: FetchAZDataUseCase,
    private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper,
    private val observeUserUseCase: ObserveUserUseCase,
    analyticsTracker: AdobeV2AnalyticsTracker
) : ViewModel() {

    /**
     * Read once at construction, so later changes in the tracker are not reflected here.
     */
    val analyticsData: Map<String, Any> = analyticsTracker.getChannelAZParams()

    // Updated on every user change; the value itself is not read here
    var userState: UserState = UserState.LOGGED_OUT

    /**
     * Holds the latest fetch so a new user state can cancel it. Cancelling it also cancels its
     * main-dispatcher child, so a stale result that has not yet been mapped is not posted.
     */
    private var fetchJob: Job? = null

    private val mutableUiState = MutableLiveData<AZUiState>()
    val uiState: LiveData<AZUiState>
        get() = mutableUiState

    init {
        // Collection lives in viewModelScope and stops when the ViewModel is cleared. The first
        // emission starts the first fetch.
        viewModelScope.launch {
            observeUserUseCase.observeUserState().collect(object : FlowCollector<UserState> {
                override suspend fun emit(value: UserState) {
                    userState = value
                    fetchAZData()
                }
            })
        }
    }

    private fun setUiState(uiState: AZUiState) {
        mutableUiState.postValue(uiState)
    }

    private fun fetchAZData() {
        // Loading is posted first, so each user change resets the screen before the new result
        // arrives.
        setUiState(AZUiState.Loading)
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val carouselResult = fetchAZDataUseCase()
            launch(coroutinesDispatcherProvider.main()) {
                val newUiState = when (carouselResult) {
                    is Result2.Success -> {
                        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.azPageLoaded))
                        val dictionaryResultList: AZPageEntity = carouselResult.data

                        val azNavigationList = ArrayList<CarouselUiModel>()
                        dictionaryResultList.dictionaryEntityList!!.forEach { dictionaryResult ->
                            val mapped = moduleEntityUiModelMapper.map(dictionaryResult)
                            // Entries mapped to UNKNOWN are dropped; for example, three entries
                            // with one UNKNOWN give a list of two carousels.
                            if (mapped.carouselUiType != CarouselUiType.UNKNOWN) {
                                azNavigationList.add(mapped)
                            }
                        }
                        AZUiState.Loaded(azNavigationList)
                    }

                    is Result2.Error -> {
                        AZUiState.Error(carouselResult.error)
                    }
                }
                // postValue hands the value to the main thread. If two values are posted before it
                // runs, only the latter is delivered, so a quick Loading followed by Loaded may
                // show only Loaded.
                setUiState(newUiState)
            }
        }
    }
}
