/*
 * Backs a TV show detail screen: it loads show details for the current user state, holds the show,
 * episode and trailer data used to start playback, adds or removes the show from the user's list
 * and decides which PIN step comes before playback. fetchData starts a user-state collector, and
 * each emission runs getShowDetails, which fetches on the io dispatcher and posts the outcome. All
 * results reach the UI as ShowDetailEvent values on one event stream, posted from background
 * coroutines. Background coroutines write the cached models and the getters read them, so addShow
 * and deleteShow need a successful detail load first.
 */
package com.quavolor.hayu.tv.show

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.R
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.domain.model.dataentity.RatingEntity
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.ShowDetailDataUiModel
import com.quavolor.hayu.presentation.usecase.AddShowUseCase
import com.quavolor.hayu.presentation.usecase.DeleteShowsUseCase
import com.quavolor.hayu.presentation.usecase.FetchEpisodesForSeasonUseCase
import com.quavolor.hayu.presentation.usecase.FetchShowDetailUseCase
import com.quavolor.hayu.tv.app.HayuTvApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AdobeV2AnalyticsTracker
import unnamed.AppViewModel
import unnamed.CoroutinesDispatcherProvider
import unnamed.EventLiveData
import unnamed.Logger2
import unnamed.MapUtils
import unnamed.ObserveUserUseCase
import unnamed.PinCheckRepository
import unnamed.Result2
import unnamed.SearchRepository
import unnamed.SharedPreferencesManager
import unnamed.ShowDetailEvent
import unnamed.StringResourceProvider
import unnamed.SwrveTracker

class ShowViewModel(
        application: Application,
        private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
        private val stringResourceProvider: StringResourceProvider,
        private val observeUserUseCase: ObserveUserUseCase,
        private val fetchShowDetailUseCase: FetchShowDetailUseCase,
        private val fetchEpisodesForSeasonUseCase: FetchEpisodesForSeasonUseCase,
        private val checkPinToPlayContentUseCase: SearchRepository,
        checkUserPinUseCase: PinCheckRepository,
        private val addShowUseCase: AddShowUseCase,
        private val deleteShowUseCase: DeleteShowsUseCase,
        private val defSharedPreferencesMan: SharedPreferencesManager,
        private val adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker,
        private val swrveTracker: SwrveTracker)
    : AppViewModel(application) {
    /**
     * Set from the detail header via setShowData and read by getEpisodePlayerData; it stays null
     * until a header arrives.
     */
    private var showData: ShowDataUiModel? = null
    /**
     * The episode that playback and the PIN check act on: filled from the detail header, or
     * replaced by a non-null argument to checkIfPinRequired.
     */
    private var episodeData: EpisodeDataUiModel? = null
    /**
     * Last successful detail result; addShow and deleteShow flip its isFavourite in place and
     * assert it is non-null.
     */
    private var showDetailData: ShowDetailDataUiModel? = null
    /**
     * Trailer player related data - Starts here
     */
    private var trailerPlayerData: TrailerPlayerDataModel? = null
    /**
     * elapsedRealtime, in ms, of the last PIN check let past the throttle; it starts at 0, so the
     * first check always passes.
     */
    private var lastPinCheckTime: Long = 0

    /**
     * Stays LOGGED_OUT until the first user-state emission, so a PIN check made before then
     * reports no PIN needed.
     */
    private var userState: UserState = UserState.LOGGED_OUT
    /**
     * Cleared before each detail or season fetch and set again only on success.
     */
    private var carouselUiModel: CarouselUiModel? = null
    /**
     * Handle to the user-state collector, kept so fetchData can cancel the previous one.
     */
    private var userStateJob: Job? = null
    /**
     * Map sent with trackEvent70 and trackEvent71 and returned by getAnalyticsParams;
     * setAnalyticsShowName overwrites two keys in it, so it holds the most recent show name.
     */
    private val analyticsParams = MapUtils.copy(adobeV2AnalyticsTracker.getShowParams())
    private val events = EventLiveData<ShowDetailEvent>()
    /**
     * Throttle window for checkIfPinRequired: a subscribed call at 10000 ms followed by one at
     * 11500 ms differs by 1500, which is under 2000, so the second call returns with no event.
     */
    private var pinCheckIntervalMs = 2000


    /**
     * Reads and clears the set-PIN dialog result so each stored result is acted on only once; it
     * returns an empty string when nothing was stored.
     */
    private fun consumeSetPinDialogResult(): String {
        val result = defSharedPreferencesMan.get("SHOW_SET_PIN_DIALOG_KEY", "")
        defSharedPreferencesMan.put("SHOW_SET_PIN_DIALOG_KEY", "")
        return result
    }

    private fun setAnalyticsShowName(showTitle: String) {
        analyticsParams["s.prop34"] = showTitle
        analyticsParams["eVar47"] = showTitle
    }

    /**
     * Called from io coroutines as well as the caller's thread, so it posts the event rather than
     * setting it directly.
     */
    private fun postEvent(event: ShowDetailEvent) {
        events.postValue(event)
    }

    private fun getShowDetails(userState: UserState, id: String, contentType: DataContentType) {
        carouselUiModel = null
        // Empty goes out before the fetch so the screen drops the previous show while the new one
        // loads.
        postEvent(ShowDetailEvent.Empty)

        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val result = fetchShowDetailUseCase.invoke(id, contentType)
            if (result is Result2.Success) {
                val showDetailData = result.data
                // When the header is null, showData, episodeData and trailerPlayerData keep their
                // values from the previous load.
                showDetailData.showDetailHeaderUiModel?.apply {
                    this@ShowViewModel.setShowData(this.showDataUiModel)
                    this.episodeDataUiModel?.apply {
                        this@ShowViewModel.episodeData = this
                    }
                    // Trailer player data begins
                    val mediaUrl = this.trailerVideoUrl
                    val id = this.trailerExternalId
                    val imageUrl = this.trailerThumbnail
                    // Read after episodeData may have been replaced above, so the trailer's show
                    // title comes from the header episode when one is present.
                    val showName: String? = episodeData?.showTitle
                    trailerPlayerData = TrailerPlayerDataModel(
                            playerTitle = this.showDataUiModel.title,
                            playerDescription = "Trailer",
                            showTitle = showName ?: "",
                            showDescription = "Trailer",
                            videoUrl = mediaUrl,
                            videoThumbnail = imageUrl,
                            categories = showDataUiModel.categories,
                            externalId = id,
                            showExternalId = showDataUiModel.externalId,
                            showId = showDataUiModel.id
                    )
                    // Trailer player data ends
                }

                // The result must carry an episode carousel. ShowDetails is posted, and
                // showDetailData stored, only after the carousel is set.
                this@ShowViewModel.carouselUiModel = showDetailData.episodeDataUiModel!!
                carouselUiModel?.apply {
                    val episodeDataUiModel = showDetailData.episodeDataUiModel!!
                    this.dataUiModelList = episodeDataUiModel.dataUiModelList
                    this@ShowViewModel.showDetailData = showDetailData
                    postEvent(ShowDetailEvent.ShowDetails(userState, showDetailData))
                }
            } else if (result is Result2.Error) {
                postEvent(ShowDetailEvent.Error(result.error))
            }
        }
    }

    /**
     * Tracking fires before the request, whatever its outcome. On success the cached details are
     * marked as a favourite, so later reads of showDetailData show it in the list.
     */
    fun addShow(id: String, showName: String) {
        swrveTracker.trackAddToMyShows(showName)
        setAnalyticsShowName(showName)
        adobeV2AnalyticsTracker.trackEvent70(analyticsParams)
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val result = addShowUseCase(id)
            if (result is Result2.Success) {
                //updating local data, if needed
                showDetailData?.showDetailHeaderUiModel?.showDataUiModel?.isFavourite = true

                postEvent(ShowDetailEvent.AddShow(true, userState, showDetailData!!))
                HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.addSuccess))
            } else if (result is Result2.Error) {
                postEvent(ShowDetailEvent.AddShow(false, userState, showDetailData!!))
            }
        }
    }

    /**
     * Decides the step before playback. Free content, or a user without a subscription, gets
     * PinIsRequired(false) at once. Otherwise the throttle applies, then a pending "RESET_PIN_OK"
     * dialog result, then a background lookup on the episode id.
     */
    fun checkIfPinRequired(episodeDataUiModel: EpisodeDataUiModel?, isFreeContent: Boolean = false) {
        Logger2.log("checkIfPINRequired")
        Logger2.log(episodeDataUiModel?.toString())
        // A null argument keeps the held episode, so the lookup can still use the header's
        // episode.
        if (episodeDataUiModel != null) {
            this@ShowViewModel.episodeData = episodeDataUiModel
        }

        if (isFreeContent || userState !== UserState.WITH_SUBSCRIPTION) {
            postEvent(ShowDetailEvent.PinIsRequired(isRequired = false, pin = "", episode = episodeDataUiModel, userState = this.userState))
            return
        } else {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - this@ShowViewModel.lastPinCheckTime < pinCheckIntervalMs) {
                return
            }
            this@ShowViewModel.lastPinCheckTime = SystemClock.elapsedRealtime()
        }
        // Only reached on the subscribed path after the throttle, so the stored dialog result is
        // not cleared by free or non-subscribed calls.
        val result = consumeSetPinDialogResult()

        if (result == "RESET_PIN_OK") {
            postEvent(ShowDetailEvent.SetResetPinRequired(true))
        } else {
            viewModelScope.launch(coroutinesDispatcherProvider.io()) {
                try {
                    // With no episode held, there is nothing to check, so playback proceeds
                    // without a PIN.
                    if (episodeData == null) {
                        postEvent(ShowDetailEvent.PinIsRequired(isRequired = false, pin = "", episode = episodeDataUiModel, userState = this@ShowViewModel.userState))
                        return@launch
                    }
                    val itemIdCheckPinFor: String = episodeData?.id ?: return@launch
                    val result = checkPinToPlayContentUseCase.fetchSearchState(itemIdCheckPinFor)
                    if (result is Result2.Success) {
                        // A false first value means the item needs no PIN; the second value tells
                        // whether the user already has one.
                        if(!result.data.first) {
                            postEvent(ShowDetailEvent.PinIsRequired(isRequired = false, pin = "", episode = episodeDataUiModel, userState = this@ShowViewModel.userState))
                            return@launch
                        }

                        if (result.data.second) {
                            Logger2.log("User does have a PIN")
                            postEvent(ShowDetailEvent.PinIsRequired(isRequired = true, pin = "", episode = episodeDataUiModel, userState = this@ShowViewModel.userState))
                        } else {
                            Logger2.log("User does not have a PIN")
                            // The user has no PIN yet, so the screen is asked to run the set-PIN
                            // flow instead of asking for one.
                            postEvent(ShowDetailEvent.SetPinRequired(isNeedIt = true))
                        }
                    } else if (result is Result2.Error) {
                        postEvent(ShowDetailEvent.Error(result.error))
                    }
                } catch (exception: Exception) {
                    // Any exception from the lookup becomes an Error event carrying only its
                    // message.
                    postEvent(ShowDetailEvent.Error(ErrorModel(message = exception.message)))
                }
            }
        }
    }

    /**
     * Mirrors addShow: it sends a one-element id list, clears isFavourite on success and needs
     * showDetailData to be loaded.
     */
    fun deleteShow(id: String, showName: String) {
        setAnalyticsShowName(showName)
        adobeV2AnalyticsTracker.trackEvent71(analyticsParams)
        swrveTracker.trackRemoveFromMyShows(showName)
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val result = deleteShowUseCase(arrayListOf(id))
            if (result is Result2.Success) {
                //updating local data, if needed
                showDetailData?.showDetailHeaderUiModel?.showDataUiModel?.isFavourite = false

                postEvent(ShowDetailEvent.RemoveShow(true, userState, showDetailData!!))
                HayuTvApp.sendAccessibilityAnnouncement(stringResourceProvider.getString(R.string.removeSuccess))
            } else if (result is Result2.Error) {
                postEvent(ShowDetailEvent.RemoveShow(false, userState, showDetailData!!))
            }
        }
    }

    fun fetchData(id: String, type: DataContentType) {
        userStateJob?.cancel()
        userStateJob = viewModelScope.launch {
            // Each user-state emission stores the state and reloads the details. A call to
            // fetchData replaces the collector of the call before.
            observeUserUseCase.observeUserState().collect {
                userState = it
                getShowDetails(it, id, type)
            }
        }
    }

    /**
     * A failed fetch posts no event and leaves carouselUiModel null until a later success.
     */
    fun getEpisodeListForSeason(seasonId: String, showTitle: String) {
        carouselUiModel = null
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val result = fetchEpisodesForSeasonUseCase.fetchEpisodesForSeason(seasonId, showTitle)
            if (result is Result2.Success) {
                carouselUiModel = result.data
                carouselUiModel!!.dataUiModelList = result.data.dataUiModelList
                postEvent(ShowDetailEvent.SeasonUpdated(userState, carouselUiModel!!))
            }
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes reach later add and remove tracking.
     */
    fun getAnalyticsParams(): MutableMap<String, Any> {
        return analyticsParams
    }

    fun getShowData(): ShowDataUiModel? {
        return showData
    }

    fun setShowData(showDataUiModel: ShowDataUiModel?) {
        showData = showDataUiModel
    }

    fun getEvents(): LiveData<ShowDetailEvent> {
        return events
    }

    /**
     * Builds a new model on each call from the current showData and episodeData, with empty or
     * zero defaults for missing parts. For example, cta "Play" and title "Pilot" give the
     * description "Play: Pilot".
     */
    fun getEpisodePlayerData(): EpisodePlayerDataModel {
        return EpisodePlayerDataModel(
                playerTitle = showData?.title ?: "",
                playerDescription = if (episodeData != null) episodeData?.cta.toString() + ": " + episodeData?.title else "",
                showTitle = showData?.title ?: "",
                showDescription = showData?.description ?: "",
                videoUrl = episodeData?.mediaUrl ?: "",
                videoThumbnail = episodeData?.imageUrl ?: HayuImageUrl(""),
                categories = showData?.categories ?: "",
                currentEpisodeId = episodeData?.id ?: "",
                currentEpisodeExternalId = episodeData?.externalId ?: "",
                seasonNumber = episodeData?.seasonNumber ?: 0,
                episodeNumber = episodeData?.episodeNumber ?: 0,
                episodeTitle = episodeData?.title ?: "",
                episodeDescription = episodeData?.description ?: "",
                releaseDate = episodeData?.releaseDate ?: "",
                showRating = episodeData?.rating ?: RatingEntity("", "", ""),
                showId = showData?.id ?: "",
                showExternalId = showData?.externalId ?: "",
                videoDuration = episodeData?.videoDuration ?: 0L
        )
    }

    /**
     * Trailer player data related functions - Starts here
     */
    fun getTrailerPlayerData(): TrailerPlayerDataModel? {
        // Null until a detail load brings a header; after that it holds the trailer from the most
        // recent header.
        return trailerPlayerData
    }

    /**
     * Stores true under the first-ping dialog key in shared preferences.
     */
    fun requireFirstPingDialog() {
        defSharedPreferencesMan.put("SHOW_FIRST_PING_REQUIRED_DIALOG_KEY", true)
    }
}
