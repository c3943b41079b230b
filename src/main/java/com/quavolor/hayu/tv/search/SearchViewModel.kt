/*
 * Loads a search screen's content and publishes every outcome as a CarouselState through one
 * StateLiveData that the screen observes. Construction starts the category page load. Typing calls
 * fetchSearchSuggestions, and submitting calls fetchSearchData. Each load runs on the io
 * dispatcher inside viewModelScope. The suggestion and result jobs are kept in fields, so a newer
 * request cancels the older one, and starting a result search also cancels any pending suggestion
 * request.
 */
package com.quavolor.hayu.tv.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.dataentity.SearchPageEntity
import com.quavolor.hayu.domain.model.dataentity.SearchQueryEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.usecase.FetchSearchCategoryDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchSearchDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchSuggestionsUseCase
import com.quavolor.hayu.tv.app.HayuTvApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CarouselState
import unnamed.CoroutinesDispatcherProvider
import unnamed.GigyaUserObj
import unnamed.Result2
import unnamed.SearchSetup
import unnamed.StateLiveData
import unnamed.StringResourceProvider
import unnamed.UserObjProvider
import unnamed.RecentSearchesProvider

/**
 * The analytics tracker is not stored; it is only used once to read the search params into a
 * field.
 */
class SearchViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val stringResourceProvider: StringResourceProvider,
    private val fetchSearchCategoryDataUseCase: FetchSearchCategoryDataUseCase,
    private val fetchSearchDataUseCase: FetchSearchDataUseCase,
    private val fetchSuggestionsUseCase: FetchSuggestionsUseCase,
    private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper,
    private val recentSearchesProvider: RecentSearchesProvider,
    private val usrObjProvider: UserObjProvider,
    adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
) : ViewModel() {

    /**
     * Replaced wholesale by each successful category load rather than appended to; it holds only
     * the carousels that passed the UNKNOWN filter.
     */
    private var carouselUiModels = mutableListOf<CarouselUiModel>()
    /**
     * Held so that the next keystroke or cancelJobs can cancel an in-flight suggestion request.
     */
    private var searchSuggestionsJob: Job? = null
    private var searchDataJob: Job? = null
    private val analyticsParams = adobeV2AnalyticsTracker.getSearchParams()

    private val uiState = StateLiveData<CarouselState>()

    init {
        SearchSetup.prepare()
        carouselUiModels = mutableListOf()
        fetchInitData()
    }

    /**
     * Every state change goes through here, including calls made from io-dispatcher coroutines, so
     * there is a single path to the observers.
     */
    private fun updateState(state: CarouselState) {
        uiState.postState(state)
    }

    private fun fetchInitData() {
        // Idle is published before the request starts, so observers see a pending state before the
        // category page or an error arrives.
        updateState(CarouselState.Idle)
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            when (val response = fetchSearchCategoryDataUseCase.invoke()) {
                is Result2.Success -> {
                    with(response.data as SearchPageEntity) {
                        val uiModelList = mutableListOf<CarouselUiModel>()
                        // Modules that the mapper types as UNKNOWN are dropped. For example, four
                        // modules with one UNKNOWN yield three carousels.
                        this.moduleEntityList!!.forEach {
                            val uiModel = moduleEntityUiModelMapper.map(it)
                            if (uiModel.carouselUiType != CarouselUiType.UNKNOWN)
                                uiModelList.add(uiModel)
                        }
                        carouselUiModels = uiModelList
                        updateState(CarouselState.InitialPageReceived(uiModelList))
                    }
                }
                is Result2.Error -> {
                    updateState(CarouselState.Error(response.error))
                }
            }
        }
    }

    fun fetchSearchSuggestions(query: String) {
        // Only the latest query's suggestions are wanted. Typing "ab" after "a" cancels the "a"
        // request before "ab" is launched.
        searchSuggestionsJob?.cancel()
        searchSuggestionsJob = viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            when (val response = fetchSuggestionsUseCase.invoke(query)) {
                is Result2.Success -> {
                    (response.data as CarouselUiModel).run {
                        // A null or empty suggestion list is reported as Error with no cause
                        // rather than as an empty SuggestionReceived.
                        val state = if (this.dataUiModelList.isNullOrEmpty())
                            CarouselState.Error(null)
                        else CarouselState.SuggestionReceived(this)
                        updateState(state)
                    }
                }
                is Result2.Error -> {
                    updateState(CarouselState.Error(response.error))
                }
            }
        }
    }

    /**
     * Returns the map captured once at construction; it is not re-read from the tracker on each
     * call.
     */
    fun getAnalyticsParams(): Map<String, Any> {
        return analyticsParams
    }

    fun getUiState(): LiveData<CarouselState> = uiState

    /**
     * The initial category load is not held in a field, so it is not cancelled here.
     */
    fun cancelJobs() {
        searchSuggestionsJob?.cancel()
        searchDataJob?.cancel()
    }

    fun fetchSearchData(value: String) {
        // Empty is published first, so the previous results or suggestions are cleared while the
        // new search runs.
        updateState(CarouselState.Empty)
        // Cancelling the suggestion job keeps a pending suggestion request from finishing after
        // the search starts.
        searchSuggestionsJob?.cancel()
        searchDataJob?.cancel()
        // The "searching" announcement is sent before the request launches; the "done"
        // announcement is sent only on success.
        HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.searching))
        searchDataJob = viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            when (val response = fetchSearchDataUseCase.invoke(value)) {
                is Result2.Error -> {
                    updateState(CarouselState.Error(response.error))
                }
                is Result2.Success -> {
                    HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.searchDone))
                    (response.data as SearchQueryEntity).run {
                        val data = moduleEntityUiModelMapper.map(moduleEntity)
                        // A result that the mapper cannot type is shown as an error with no cause,
                        // and nothing is stored in recent searches.
                        if (data.carouselUiType == CarouselUiType.UNKNOWN){
                            updateState(CarouselState.Error(null))
                        } else {
                            // The query is stamped on the model so the result state carries the
                            // text that produced it.
                            data.searchQuery = value
                            val user: GigyaUserObj = usrObjProvider.getUserObj()
                            // Recent searches are only stored for a user with an id
                            if (user.uid.length > 0) {
                                recentSearchesProvider.add(value)
                            }
                            // Published only after the recent-searches update, so the query is
                            // added before observers see the result.
                            updateState(CarouselState.ResultReceived(data))
                        }
                    }
                }
            }
        }
    }
}
