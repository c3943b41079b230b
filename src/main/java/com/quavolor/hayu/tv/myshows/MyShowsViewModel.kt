/*
 * Drives the My Shows screen: each ON_START cancels the previous user-state collection and starts
 * a new one in viewModelScope. Every user-state emission that isn't LOGGED_OUT starts a fetch on
 * the IO dispatcher. That fetch maps the page's modules to carousel models, first filling
 * URL-backed rails with a second fetch, and posts a rail state with the page header to the
 * LiveData the screen observes. The userStateReceived flag is shared between onStart and the
 * collector.
 */
package com.quavolor.hayu.tv.myshows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.domain.model.dataentity.RailType
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.usecase.FetchItemsDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchMyShowsDataUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CoroutinesDispatcherProvider
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.MyShowsUiModel
import unnamed.ScreenLifecycleObserver
import unnamed.StateLiveData

class MyShowsViewModel (
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val observeUserUseCase: ObserveUserUseCase,
    private val fetchMyShowsDataUseCase: FetchMyShowsDataUseCase,
    private val fetchItemsDataUseCase: FetchItemsDataUseCase,
    private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper,
    adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker) :
    ViewModel(), ScreenLifecycleObserver {

    private var carouselItems = listOf<CarouselUiModel>()
    private val uiState = StateLiveData<MyShowsUiModel>()
    private var userStateReceived = false
    private var userStateJob: Job? = null

    /**
     * Read once at construction, so every getAnalyticsParams call returns the same map.
     */
    private val analyticsParams: Map<String, Any> = adobeV2AnalyticsTracker.getMyShowsParams()

    private fun publishState(screenState: MyShowsUiModel) = uiState.postState(screenState)

    private fun initializeViewModel() {

        // The empty placeholder rail is posted only until the first user state arrives; on later
        // starts the last posted state stays visible while data reloads.
        if (!userStateReceived) publishState(MyShowsUiModel.RailUiModel(arrayListOf(), "", ""))

        // Cancelling the old job also cancels any fetch launched from its collector, because those
        // fetches are its children, so repeated starts never leave two collectors running.
        userStateJob?.cancel()
        userStateJob = viewModelScope.launch {

            observeUserUseCase.observeUserState().collect { userState ->
                userStateReceived = true
                // A logged-out emission posts nothing, so the screen keeps its previous state.
                if (userState == UserState.LOGGED_OUT) return@collect

                // Each emission starts its own fetch, so fetches can overlap, and whichever
                // finishes last sets carouselItems and the posted state.
                launch(coroutinesDispatcherProvider.io()) {
                    val pageResult = fetchMyShowsDataUseCase()
                    val modules = mutableListOf<CarouselUiModel>()
                    when (pageResult) {
                        is Result2.Success -> {
                            val list: List<ModuleEntity> = pageResult.data.moduleEntityList!!
                            for (item in list) {
                                // Rails with their own URL are filled with the fetched items before mapping
                                when {
                                    // Button and hero rails are checked before the URL test, so
                                    // they are mapped as they are even when they carry a URL.
                                    item.type == RailType.BUTTON -> {
                                        modules.add(moduleEntityUiModelMapper.map(item))
                                    }
                                    item.type == RailType.HERO -> {
                                        modules.add(moduleEntityUiModelMapper.map(item))
                                    }
                                    item.url.isNotEmpty() -> {
                                        val model = fetchItemsDataUseCase.fetchItemsData(item)
                                        // If the item fetch fails, that rail is left out of the
                                        // list, while the other rails are still shown.
                                        when (model) {
                                            is Result2.Success -> {
                                                item.itemList = model.data.moduleEntity!!.itemList
                                                modules.add(moduleEntityUiModelMapper.map(item))
                                            }
                                            else -> {}
                                        }
                                    }
                                    else -> {
                                        modules.add(moduleEntityUiModelMapper.map(item))
                                    }
                                }
                            }
                        }
                        is Result2.Error -> {
                        }
                    }

                    // On a page error this clears carouselItems to an empty list but publishes
                    // nothing.
                    carouselItems = modules

                    if (pageResult is Result2.Success) {
                        publishState(MyShowsUiModel.RailUiModel(carouselItems, pageResult.data.headerTitle, pageResult.data.headerDescription))
                    }
                }
            }
        }
    }

    /**
     * Refreshing differs from the first load only because userStateReceived is already true, so no
     * placeholder is posted.
     */
    private fun refreshViewModel() {
        initializeViewModel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Both branches end up in initializeViewModel; the flag only decides whether the
        // placeholder is posted.
        when {
            !userStateReceived -> initializeViewModel()
            userStateReceived -> refreshViewModel()
        }
    }

    fun getUiState(): LiveData<MyShowsUiModel> = uiState
    fun getAnalyticsParams(): Map<String, Any> = analyticsParams


}
