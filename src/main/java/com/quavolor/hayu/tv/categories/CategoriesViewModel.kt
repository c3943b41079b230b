/*
 * Drives a TV category screen: it loads a category page and whether that category is a favourite,
 * turns the page modules into carousels, and publishes each step as a `CarouselState2` through
 * `viewState`. `fetchCategoriesData` posts `Initial`, then on the IO dispatcher fetches the page
 * and the favourite status one after the other and posts `DataReceived` or `Error`. A successful
 * load caches the carousels, and `addRemoveItemsToList` reposts that cache after toggling the
 * favourite, so it expects a successful load first. A collector started in `init` keeps
 * `userState` current for the logged-in flag.
 */
package com.quavolor.hayu.tv.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.R
import com.quavolor.hayu.data.mw.apimodel.FavouriteListResponse
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.CategoryPageEntity
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiType
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.usecase.DeleteCategoriesUseCase
import com.quavolor.hayu.presentation.usecase.FetchCategoryDataUseCase
import com.quavolor.hayu.tv.app.HayuTvApp
import kotlinx.coroutines.launch
import unnamed.AddCategoriesUseCase
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CarouselState2
import unnamed.CoroutinesDispatcherProvider
import unnamed.FavoriteListUseCase
import unnamed.MapUtils
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.ScreenLifecycleObserver
import unnamed.StateLiveData
import unnamed.StringResourceProvider

class CategoriesViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val stringResourceProvider: StringResourceProvider,
    private val fetchCategoryDataUseCase: FetchCategoryDataUseCase,
    private val moduleEntityMapper: ModuleEntityUiModelMapper,
    private val addCategoriesUseCase: AddCategoriesUseCase,
    private val deleteCategoriesUseCase: DeleteCategoriesUseCase,
    private val favoriteListUseCase: FavoriteListUseCase,
    private val observeUserUseCase: ObserveUserUseCase,
    adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker
) : ViewModel(), ScreenLifecycleObserver {

    private val mutableViewState = StateLiveData<CarouselState2>()
    val viewState: LiveData<CarouselState2> get() = mutableViewState

    /**
     * Written only by a successful `mapToState`; the add and remove results repost these same
     * carousels.
     */
    private var carousels: List<CarouselUiModel>? = null

    val analyticsData = MapUtils.copy<String, Any>(adobeV2AnalyticsTracker.getCategoriesParams())

    /**
     * Stays `LOGGED_OUT` until the collector in `init` delivers a value, so an early
     * `DataReceived` reports not logged in.
     */
    var userState: UserState = UserState.LOGGED_OUT

    init {
        viewModelScope.launch {
            observeUserUseCase.observeUserState().collect {
                userState = it
            }
        }
    }

    /**
     * A null `categoryId` does nothing: no state is posted and nothing is fetched.
     */
    fun fetchCategoriesData(categoryId: String?) {
        categoryId?.let {
            postState(CarouselState2.Initial)

            viewModelScope.launch(dispatcherProvider.io()) {
                val fetchCategoryDataResult = fetchCategoryDataUseCase.fetchCategoryData(categoryId)
                // Asks about this single id; `mapToState` reads only the first item returned.
                val favoriteCategoriesResult = favoriteListUseCase.invoke(listOf(categoryId))

                val carousels = ArrayList<CarouselUiModel>()
                postState(mapToState(fetchCategoryDataResult, favoriteCategoriesResult, carousels))
            }
        }
    }

    /**
     * `isOnFavourite` is the current status: true removes the category and false adds it. On
     * success the posted flag is flipped, and on failure it is unchanged.
     */
    fun addRemoveItemsToList(categoryId: String, isOnFavourite: Boolean) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val result = if (isOnFavourite) {
                deleteCategoriesUseCase(categoryId)
            } else {
                addCategoriesUseCase(categoryId)
            }
            if (result is Result2.Success) {
                if (isOnFavourite) {
                    HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.removeSuccess))
                } else {
                    HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.addSuccess))
                }
                postState(CarouselState2.AddRemoveComplete(carousels!!, !isOnFavourite))
            } else {
                postState(CarouselState2.AddRemoveError(carousels!!, isOnFavourite))
            }
        }.invokeOnCompletion {
            // completion and failure are ignored
        }
    }

    private fun mapToState(
        pageResult: Result2<CategoryPageEntity>,
        favouriteResult: Result2<FavouriteListResponse>,
        uiModelList: MutableList<CarouselUiModel>
    ): CarouselState2 = when (pageResult) {
        is Result2.Success -> {
            // Modules that map to `UNKNOWN` are dropped. For example, three modules with one
            // `UNKNOWN` give two carousels.
            pageResult.data.moduleEntityList!!.forEach { moduleEntity ->
                val carouselData = moduleEntityMapper.map(moduleEntity)
                if (carouselData.carouselUiType != CarouselUiType.UNKNOWN) {
                    uiModelList.add(carouselData)
                }
            }
            // Stays false when the favourite lookup fails or returns no items.
            var isOnFavourite = false
            if (favouriteResult is Result2.Success) {
                val items = favouriteResult.data.items
                if (items.isNullOrEmpty().not()) {
                    isOnFavourite = favouriteResult.data.items?.get(0)?.isFavourite ?: false
                }
            }
            carousels = uiModelList
            // The last argument is true for every user state except `LOGGED_OUT`.
            CarouselState2.DataReceived(uiModelList, isOnFavourite, userState != UserState.LOGGED_OUT)
        }
        is Result2.Error -> {
            // The favourite result is ignored here, and the cached carousels keep their previous
            // value.
            CarouselState2.Error(pageResult.error)
        }
    }

    /**
     * Every state change goes through here, including those made from the IO dispatcher.
     */
    private fun postState(state: CarouselState2) {
        mutableViewState.postState(state)
    }
}
