/*
 * Loads the TV home screen and publishes each step as a UiState through LiveData. init starts
 * collecting the user state, and each new or changed state triggers a load; refresh reloads on
 * demand. A load first sends Loading, fetches the home data off the main thread, and sends the
 * hero carousel as Content, with favourite flags for users who are not logged out. It then sends
 * the mapped module carousels as Modules. The userState and stateSeen fields are shared between
 * the collector and refresh.
 */
package com.quavolor.hayu.tv.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.ModuleEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodel.HeroDataUiModel
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.usecase.FetchHomeDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchItemsDataUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdobeV2AnalyticsTracker
import unnamed.ContentUiModel
import unnamed.CoroutinesDispatcherProvider
import unnamed.DispatcherProvider
import unnamed.GetFavouriteListUseCase
import unnamed.Logger
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.UiState

class HomeViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val observeUserUseCase: ObserveUserUseCase,
    private val fetchHomeDataUseCase: FetchHomeDataUseCase,
    private val moduleEntityUiModelMapper: ModuleEntityUiModelMapper,
    private val fetchItemsDataUseCase: FetchItemsDataUseCase,
    private val getFavouriteListUseCase: GetFavouriteListUseCase,
    analyticsTracker: AdobeV2AnalyticsTracker
) : ViewModel() {

    /**
     * Read once when the view model is built.
     */
    val analyticsParams = analyticsTracker.getHomeParams()

    var stateSeen = false
    private var userStateJob: Job? = null
    /**
     * Last user state recorded by the collector; refresh reads it to decide whether to reload.
     */
    var userState = UserState.LOGGED_OUT

    /**
     * The only writer is emitUiState; observers get the read-only uiState view.
     */
    private val uiStateLiveData = MutableLiveData<UiState>()

    val uiState: LiveData<UiState>
        get() = uiStateLiveData

    /**
     * True while the last state sent out is Loading, that is while a load has not yet answered.
     */
    fun isLoading(): Boolean = uiStateLiveData.value is UiState.Loading

    /**
     * Call before relying on automatic loads, since nothing loads until a user state arrives.
     */
    fun init() {
        Logger.d("init()")
        // Cancelling the previous job keeps repeated init calls from stacking collectors that
        // would each trigger loads.
        userStateJob?.cancel()
        userStateJob = viewModelScope.launch {
            val collector = UserStateCollector(this@HomeViewModel)
            observeUserUseCase.observeUserState().collect(collector)
        }
    }

    /**
     * Without force, this only reloads for a subscribed user: a logged-out user with force false
     * gets nothing.
     */
    fun refresh(force: Boolean = false) {
        Logger.d("refresh (force: $force)")

        if (force || (userState == UserState.WITH_SUBSCRIPTION)) {
            obtainHomeData(userState)
        }
    }

    /**
     * The userState parameter picks the branch; the collector passes the new state before it
     * stores it in the field.
     */
    private fun obtainHomeData(userState: UserState) {
        Logger.d("obtainHomeData")

        // Loading is queued before the fetch starts, so isLoading reports true until the Error or
        // Content state replaces it.
        emitUiState(UiState.Loading)

        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            when (val result = fetchHomeDataUseCase.fetchHomeData()) {
                is Result2.Error -> {
                    emitUiState(UiState.Error(result.error))
                }
                is Result2.Success -> {
                    val data = result.data
                    // The hero carousel is mapped before the modules, so its Content state always
                    // goes out before Modules.
                    val carouselUiModel = moduleEntityUiModelMapper.map(data.heroEntity)

                    // Logged-in users also get favourite flags for the hero items
                    if (userState != UserState.LOGGED_OUT) {
                        processHomeDataLoggedIn(carouselUiModel)
                    } else {
                        emitUiState(
                            UiState.Content(
                                ContentUiModel(
                                    userState = userState,
                                    carouselUiType = carouselUiModel.carouselUiType,
                                    title = carouselUiModel.carouselTitle,
                                    description = carouselUiModel.carouselDescription,
                                    heroDataList = carouselUiModel.dataUiModelList
                                )
                            )
                        )
                    }

                    val moduleEntityList = data.moduleEntityList

                    // Don't process modules
                    if (moduleEntityList.isNullOrEmpty()) {
                        // With no modules, the hero Content stays as the final state of this load.
                        return@launch
                    }

                    val carouselUiModelList = processModules(moduleEntityList)

                    emitUiState(UiState.Modules(carouselUiModelList))
                }
            }
        }
    }

    private suspend fun processHomeDataLoggedIn(heroUiModel: CarouselUiModel) {
        // Every hero item must be a HeroDataUiModel, or this cast throws and the load stops
        // without a Content state.
        val heroItemIdList = heroUiModel.dataUiModelList.map { (it as HeroDataUiModel).id }
        withContext(coroutinesDispatcherProvider.io()) {
            val result = getFavouriteListUseCase.getFavouriteList(heroItemIdList)
            if (result is Result2.Success) {
                val favouriteList = result.data.items
                // On a failed call or an empty list, the hero flags keep whatever values the
                // mapper gave them.
                if (!favouriteList.isNullOrEmpty()) {
                    heroUiModel.dataUiModelList.forEach { dataUiModel ->
                        val hero = dataUiModel as HeroDataUiModel
                        // A hero missing from the answer is marked not favourite. For example,
                        // heroes A and B with only A returned and flagged true give A true and B
                        // false.
                        val favShow = favouriteList.firstOrNull { fav -> fav.externalId == hero.externalId }
                        hero.isFavourite = favShow?.isFavourite ?: false
                    }
                }
            }
            // Emit the hero content whether or not the favourites were fetched
            emitUiState(
                UiState.Content(
                    ContentUiModel(
                        userState = userState,
                        carouselUiType = heroUiModel.carouselUiType,
                        title = heroUiModel.carouselTitle,
                        description = heroUiModel.carouselDescription,
                        heroDataList = heroUiModel.dataUiModelList
                    )
                )
            )
        }
    }

    /**
     * Modules are handled one at a time, in order, each with its own request, so the result keeps
     * the server's module order.
     */
    private suspend fun processModules(moduleEntityList: List<ModuleEntity>): List<CarouselUiModel> {
        val carouselUiModelList = mutableListOf<CarouselUiModel>()

        moduleEntityList.forEach { moduleEntity ->
            val carouselUiModel = if (moduleEntity.url.isNotEmpty()) {
                when (val result = fetchItemsDataUseCase.fetchItemsData(moduleEntity)) {
                    is Result2.Success -> {
                        val itemsEntity = result.data
                        if (itemsEntity.moduleEntity?.itemList.isNullOrEmpty()) {
                            // An empty answer or a failed fetch becomes an empty CarouselUiModel
                            // rather than stopping the loop.
                            CarouselUiModel()
                        } else {
                            moduleEntityUiModelMapper.map(itemsEntity.moduleEntity)
                        }
                    }
                    else -> CarouselUiModel()
                }
            } else {
                moduleEntityUiModelMapper.map(moduleEntity)
            }

            carouselUiModelList.add(carouselUiModel)
        }

        // Carousels whose type is UNKNOWN are dropped. If two of three modules map to a known
        // type, two carousels are sent.
        return carouselUiModelList.filter { it.carouselUiType != CarouselUiType.UNKNOWN }
    }

    private fun emitUiState(homeUiModel: UiState) {
        Logger.d("emitUiState ($homeUiModel)")
        // Each call sets the state from its own coroutine on main, so states are delivered there
        // in order whatever thread the caller is on.
        viewModelScope.launch(DispatcherProvider.main()) {
            uiStateLiveData.value = homeUiModel
        }
    }

    /**
     * Holds the view model so each emitted user state can update its shared fields.
     */
    private class UserStateCollector(
        private val homeViewModel: HomeViewModel
    ) : FlowCollector<UserState> {

        override suspend fun emit(value: UserState) {
            // The check runs before userState is overwritten, so the comparison is against the
            // previous state. A repeated identical state triggers a load only while stateSeen is
            // false.
            if (!homeViewModel.stateSeen || homeViewModel.userState != value) {
                homeViewModel.stateSeen = false
                homeViewModel.obtainHomeData(value)
            }

            // Stored after every emission, whether or not a load was started.
            homeViewModel.userState = value
        }
    }
}
