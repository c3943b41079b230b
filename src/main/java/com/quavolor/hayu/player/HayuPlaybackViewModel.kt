/*
 * Coordinates playback of one episode or trailer at a time and the work around it.
 * preparePlayerData clears the per-item analytics state, fetches video metadata, starts a
 * concurrency lock when the metadata carries one, then publishes the model and runs setup. setup
 * gathers auth, subtitles, ads, bookmark and endboard data and hands the player source to a lambda
 * on the main dispatcher. The lock is renewed on a ticker, ConcurrencyCollector stores each
 * renewal in the shared params map, and terminateConcurrency releases it. Errors reach the UI as
 * ErrorState values on endboardLiveData, and analyticsListener reports play, pause and error
 * events from the maps setup fills.
 */
package com.quavolor.hayu.player

import android.app.Application
import android.media.MediaDrm
import android.os.Bundle
import android.view.accessibility.CaptioningManager
import unnamed.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.ConcurrencySmilApiModel
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.domain.DeviceType
import com.quavolor.hayu.domain.model.AppData
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.player.common.model.PlayerViewSavedState
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel
import com.quavolor.hayu.presentation.extensions.tickerFlow
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel
import com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel
import com.quavolor.hayu.presentation.uimodel.SuggestionEnboardUiModel
import com.quavolor.hayu.presentation.uimodel.TrailerEndboardUiModel
import com.quavolor.hayu.presentation.usecase.FetchAdsUseCase
import com.quavolor.hayu.presentation.usecase.FetchBookmarkUseCase
import com.quavolor.hayu.presentation.usecase.FetchEndboardUseCase
import com.quavolor.hayu.presentation.usecase.FetchSubtitlesUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import unnamed.AdobeV2AnalyticsTracker
import unnamed.AppViewModel
import unnamed.AnalyticsTracker
import unnamed.EventLogger
import unnamed.CheckPinToPlayContentUseCase
import unnamed.ConcurrencyUseCase
import unnamed.ConfigurationsProvider
import unnamed.CoroutinesDispatcherProvider
import unnamed.DispatcherProvider
import unnamed.FetchMpxAuthUseCase
import unnamed.FetchVideoMetadataUseCase
import unnamed.Logs
import unnamed.MuxData
import unnamed.PlayerLifecycleObserver
import unnamed.StateLiveData
import unnamed.PlayerState
import unnamed.PlayerState.ErrorState
import unnamed.Result2
import unnamed.SaveBookmarkUseCase
import unnamed.SharedPreferencesManager
import unnamed.SwrveTracker
import unnamed.UserObjProvider
import unnamed.CheckUserPinUseCase
import unnamed.PlayerErrorMapper
import unnamed.PlaybackSession
import unnamed.PlayTimeReportListener
import unnamed.WatchNextManager
import unnamed.toEpisodePlayerDataModel
import unnamed.toSuggestionPlayerDataModel
import unnamed.episodeAnalyticsMap
import unnamed.episodeBundle
import unnamed.episodeEventParams
import unnamed.episodeStringMap
import unnamed.facebookEpisodeBundle
import unnamed.facebookTrailerBundle
import unnamed.trailerAnalyticsMap
import unnamed.trailerBundle
import unnamed.trailerStringMap

class HayuPlaybackViewModel(
        application: Application,
        private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
        private val appData: AppData,
        val deviceType: DeviceType,
        val userObjProvider: UserObjProvider,

        private val fetchMpxAuthUseCase: FetchMpxAuthUseCase,
        private val fetchVideoMetadataUseCase: FetchVideoMetadataUseCase,
        val saveBookmarkUseCase: SaveBookmarkUseCase,
        private val fetchAdsUseCase: FetchAdsUseCase,
        val concurrencyUseCase: ConcurrencyUseCase,
        private val fetchEndboardUseCase: FetchEndboardUseCase,
        private val fetchBookmarkUseCase: FetchBookmarkUseCase,
        private val fetchSubtitlesUseCase: FetchSubtitlesUseCase,

        val configurationsProvider: ConfigurationsProvider,
        private val applicationGlobalConfigProvider: EventLogger,

        private val adobeV2AnalyticsTracker: AdobeV2AnalyticsTracker,
        private val swrveV2Tracker: SwrveTracker,
        private val facebookTracker: AnalyticsTracker,

        val defSharedPreferencesMan: SharedPreferencesManager,
        val playerErrorMapper: PlayerErrorMapper,

        val checkPinToPlayContentUseCase: CheckPinToPlayContentUseCase,
        checkUserPinUseCase: CheckUserPinUseCase
) : AppViewModel(application), PlayerLifecycleObserver {
    var adsState: PlayTimeReportListener? = null

    /**
     * Cleared by every preparePlayerData and set again only in the trailer branch of setup, so
     * this class leaves it null for episodes.
     */
    var currentSession: PlaybackSession? = null

    /**
     * secondaryBundle, playerExtras, playerBundle, analyticsStrings and analyticsProps are cleared
     * in preparePlayerData and refilled by the episode or trailer branch of setup; analyticsProps
     * also gets s.prop28, s.prop29 and eVar53 from the methods below.
     */
    val secondaryBundle: Bundle = bundleOf()
    val playerExtras: MutableMap<String, Any> = LinkedHashMap()
    val playerBundle: Bundle = bundleOf()
    val analyticsStrings: MutableMap<String, String> = LinkedHashMap()
    val analyticsProps: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Copied once from the tracker at construction and never cleared, so each item only overwrites
     * pageName before setup passes the map to trackEvent1.
     */
    val adobeAnalyticsData: MutableMap<String, Any> = adobeV2AnalyticsTracker.getPlayerParams().toMutableMap()
    /**
     * Only its isEnabled state is read, as the fallback when no subtitles preference is saved.
     */
    val captioningManager: CaptioningManager =
            application.getSystemService("captioning") as CaptioningManager
    /**
     * Replaced by a new map on each prepareConcurrency. That same instance is handed to the
     * renewal job and ConcurrencyCollector, which write the renewed lock into it, and
     * terminateConcurrency sends whatever it holds.
     */
    var concurrencyParams: MutableMap<String, String> = LinkedHashMap()
    /**
     * Empty until the first prepareConcurrency; terminateConcurrency captures it at call time.
     */
    private var concurrencyServiceUrl = ""

    /**
     * Built lazily by createAdsLoader, then released and cleared on the main dispatcher by
     * releaseAdLoaderPlayer.
     */
    var adsLoader: ImaAdsLoader? = null

    var mediaSourceFactory: DefaultMediaSourceFactory? = null
    var endboardEpisode: EpisodeEndboardUiModel? = null

    /**
     * Guards showEndboardEpisode against handling a second episode selection while one is in
     * progress.
     */
    var endboardShown = false
    /**
     * With false the listener keeps no per-event history. Its callback does nothing, and the stats
     * are only read through playbackStats when the play state changes or an error occurs.
     */
    val playbackStatsListener: PlaybackStatsListener = PlaybackStatsListener(false) { eventTime, playbackStats ->
        ignorePlaybackStats(eventTime, playbackStats)
    }
    var contentId = ""

    val endboardLiveData = StateLiveData<PlayerState>()
    val playerDataLiveData = StateLiveData<BasePlayerDataModel>()

    /**
     * Epoch milliseconds, compared with System.currentTimeMillis in shouldSendHeartbeat.
     */
    var lastTrackingTime = 0L
    var paused = false
    var bookmarkSaving = false

    var concurrencyTerminationPending: Boolean = false
    private var concurrencyJob: Job? = null

    // Bookmarks are saved at most once every 5 seconds and not while paused
    private val shouldSendHeartbeat: Boolean
        get() {
            // Worked example: with lastTrackingTime at 10_000 the check passes only once the clock
            // exceeds 15_000; at its initial 0 it passes at once.
            val nextTracking = lastTrackingTime + 5000
            return !paused && System.currentTimeMillis() > nextTracking
        }

    /**
     * Called by prepareConcurrency before a new lock, by releaseAdLoaderPlayer and by
     * ConcurrencyCollector after repeated failures. Cancelling first stops further ticks from
     * sending updates.
     */
    fun terminateConcurrency() {
        Logs.debug("terminateConcurrency()")
        val job = concurrencyJob
        job?.cancel()
        // GlobalScope is not cancelled when the ViewModel is cleared, so the termination call can
        // still finish after the screen is gone. It releases the lock held now, even when a new
        // one replaces it before the call runs, once an update under way has renewed it.
        val serviceUrl = concurrencyServiceUrl
        val params = concurrencyParams
        GlobalScope.launch(coroutinesDispatcherProvider.io()) {
            // join waits for the cancelled job to finish, including a NonCancellable update
            // already sent and the collector writing its result into params; with no job this step
            // is skipped.
            job?.join()
            concurrencyUseCase.terminateConcurrency(serviceUrl, params)
        }
    }

    /**
     * With no model loaded, only the preference and the analytics value change. Example: enabled
     * with language "en" and captions on gives s.prop28 "true-en-cc", and disabled gives "false".
     * The value is dropped by the next preparePlayerData, which clears analyticsProps.
     */
    fun setSubtitlesEnabled(isEnabled: Boolean) {
        playerDataLiveData.current()?.let { info ->
            info.playerViewSavedState.isSubtitleEnabled = isEnabled
            playerDataLiveData.update(info)
        }

        defSharedPreferencesMan.putBoolean("SUBTITLES_ENABLED", isEnabled)
        analyticsProps["s.prop28"] =
                if (isEnabled)
                    "true-${defSharedPreferencesMan.get("SUBTITLES_LANGUAGE", "")}${
                        if (defSharedPreferencesMan.getBoolean("SUBTITLES_CAPTIONS", false)) "-cc" else ""
                    }"
                else
                    "false"
    }

    /**
     * The loader is created only on the first call; later calls return it unchanged and do not
     * attach the listeners passed then.
     */
    fun createAdsLoader(
            adEventListener: AdEvent.AdEventListener,
            adErrorListener: AdErrorEvent.AdErrorListener
    ): ImaAdsLoader {
        if (adsLoader == null)
            adsLoader = ImaAdsLoader.Builder(getApplication<Application>())
                    .setAdEventListener(adEventListener)
                    .setAdErrorListener(adErrorListener)
                    .setDebugModeEnabled(false)
                    .setFocusSkipButtonWhenAvailable(false)
                    .build()

        return adsLoader!!
    }

    fun setPlayTimeReportListener(listener: PlayTimeReportListener) {
        adsState = listener
    }

    /**
     * What Mux reports for the item being played: null while Mux is disabled in the configuration
     * or nothing is loaded.
     */
    val muxData: MuxData?
        get() = if (configurationsProvider.analytics.mux.enabled)
            playerDataLiveData.current()?.let { MuxData(configurationsProvider.analytics.mux, it) }
        else null

    fun getEndboardState(): LiveData<PlayerState> = endboardLiveData
    fun getPlayerDataState(): LiveData<BasePlayerDataModel> = playerDataLiveData

    private fun showEndboardEpisode(episodeEndboardUiModel: EpisodeEndboardUiModel, isForced: Boolean = false) {
        // An episode endboard selection is ignored while an earlier one is still being handled.
        // The no-PIN path below and CheckIfPinRequiredLambda set endboardShown back to false.
        if (endboardShown) return

        endboardShown = true
        // The PIN check runs on the io dispatcher, and both outcomes switch back to main before
        // touching endboardShown or the player data.
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            // The next episode is prepared at once when this check returns false. When it returns
            // true, CheckIfPinRequiredLambda asks for the PIN or prepares it.
            if (!checkPinToPlayContentUseCase.checkPinToPlayContent(episodeEndboardUiModel.rating.description)) {
                withContext(coroutinesDispatcherProvider.main()) {
                    endboardShown = false
                    prepareEndboardEpisode(episodeEndboardUiModel)
                }
            } else withContext(coroutinesDispatcherProvider.main()) {
                CheckIfPinRequiredLambda(episodeEndboardUiModel, this@HayuPlaybackViewModel)()
            }
        }
    }

    /**
     * Called from preparePlayerData on the io dispatcher. Each call builds a new param map,
     * publishes it as concurrencyParams and replaces concurrencyJob, so only the newest lock is
     * renewed.
     */
    fun prepareConcurrency(concurrencyApiModel: ConcurrencySmilApiModel) {
        var concurrencyFailedUpdates = 0
        // A lock this view model still renews is released before the new one replaces it.
        if (concurrencyJob?.isActive == true) terminateConcurrency()

        concurrencyServiceUrl = concurrencyApiModel.concurrencyServiceUrl
        // _id, _sequenceToken and _encryptedLock start from the SMIL response and are overwritten
        // by ConcurrencyCollector after each successful update, while _clientId stays the device
        // id.
        val params = mutableMapOf(
                "_clientId" to appData.deviceId,
                "_id" to concurrencyApiModel.lockId,
                "_sequenceToken" to concurrencyApiModel.lockSequenceToken,
                "_encryptedLock" to concurrencyApiModel.lock,
                "schema" to "1.0",
                "form" to "json"
        )
        // Publishing the same instance the job mutates lets terminateConcurrency send the most
        // recently renewed lock.
        concurrencyParams = params

        concurrencyJob =
                viewModelScope.launch(coroutinesDispatcherProvider.io()) {
                    // The first lock update goes out at once because initialDelay is 0. After
                    // that, one update is sent every updateLockInterval seconds until
                    // concurrencyJob is cancelled. Each update sends the lock as the service last
                    // renewed it, which ConcurrencyCollector keeps in this lock's params. An update
                    // under way is not cut off, so its renewal is known to the unlock.
                    ConcurrencyMapFlow(this@HayuPlaybackViewModel.tickerFlow(concurrencyApiModel.updateLockInterval.toLong(), initialDelay = 0L, unit = TimeUnit.SECONDS)
                            .map {
                                withContext(NonCancellable) {
                                    concurrencyUseCase.updateConcurrency(
                                            concurrencyApiModel.concurrencyServiceUrl,
                                            params
                                    )
                                }
                            }, this@HayuPlaybackViewModel, concurrencyApiModel, params)
                            .collect { result ->
                                result
                                        .onSuccess { concurrencyFailedUpdates = 0 }
                                        .onFailure { concurrencyFailedUpdates++ }
                            }
                }
    }

    /**
     * Builds the next episode's model from the endboard entry. It carries the show fields over
     * from the current model when that model is an episode, and uses blank show fields and season
     * -1 otherwise. It then replaces the Watch Next entry and loads the episode through
     * preparePlayerData.
     */
    fun prepareEndboardEpisode(endboardUiModel: EpisodeEndboardUiModel) {
        val playerInfo = playerDataLiveData.current() as? EpisodePlayerDataModel
        val dataModel = endboardUiModel.toEpisodePlayerDataModel(
                showId = playerInfo?.showId ?: "",
                showExternalId = playerInfo?.showExternalId ?: "",
                showTitle = playerInfo?.showTitle ?: "",
                showDescription = playerInfo?.showDescription ?: "",
                seasonNumber = playerInfo?.seasonNumber ?: -1,
                categories = playerInfo?.categories ?: ""
        ).apply {
            // A new default saved state replaces whatever the conversion produced; setup later
            // applies the bookmark position.
            playerViewSavedState = PlayerViewSavedState()
        }
        // Runs outside viewModelScope, so clearing the view model does not cancel the Watch Next
        // update. It does nothing when the current model is not an episode.
        GlobalScope.launch(coroutinesDispatcherProvider.io()) {
            WatchNextManager.replaceEpisode(
                    getApplication<Application>(),
                    oldEpisode = playerDataLiveData.current() as? EpisodePlayerDataModel ?: return@launch
            )
        }

        preparePlayerData(playerDataModel = dataModel)
    }

    /**
     * Releases the lock at most once per pending flag. preparePlayerData sets the flag when
     * metadata carries a lock, and each successful update sets it again.
     */
    fun releaseAdLoaderPlayer() {
        if (concurrencyTerminationPending) {
            concurrencyTerminationPending = false
            terminateConcurrency()
        }
        if (adsLoader != null)
            // Both the outer check and the inner ?. matter. Two calls made before the first launch
            // runs both pass the check, and the second launch then finds null and releases
            // nothing.
            viewModelScope.launch(coroutinesDispatcherProvider.main()) {
                adsLoader?.release()
                adsLoader = null
            }
    }

    /**
     * Saves a bookmark only when a heartbeat is due, the item is an episode and the position is
     * not negative. Example: 125_700 ms truncates to 125 seconds.
     */
    fun trackEpisodeProgress(time: Long) {
        val playerInfo = playerDataLiveData.current()
        val secondsTime = TimeUnit.MILLISECONDS.toSeconds(time)
        if (shouldSendHeartbeat) {
            if (playerInfo is EpisodePlayerDataModel)
                if (secondsTime >= 0) {
                    // The id is read before launching, so the bookmark is saved for this episode
                    // even if the model changes meanwhile. GlobalScope lets the save outlive the
                    // view model.
                    val episodeId = playerInfo.currentEpisodeExternalId
                    GlobalScope.launch(coroutinesDispatcherProvider.io()) {
                        SaveBookmarkLambda(episodeId, this@HayuPlaybackViewModel, secondsTime)()
                    }
                }
        }
    }

    /**
     * Of these overrides, only onIsPlayingChanged, onPlayerError and onPlayerStateChanged do any
     * work.
     */
    val analyticsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {}

        override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {}

        override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {}

        override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {}

        override fun onLoadCompleted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData
        ) {
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            // s.prop29 is the total play time in whole seconds, so 95_400 ms gives 95. With no
            // stats yet, the previous value is kept.
            playbackStatsListener.playbackStats?.let {
                analyticsProps["s.prop29"] = TimeUnit.MILLISECONDS.toSeconds(it.totalPlayTimeMs)
            }
            // A start of playback reports to Adobe, Swrve and Facebook, and a stop reports only to
            // Adobe. Episodes then also try a bookmark save, subject to the heartbeat throttle.
            if (isPlaying) {
                adobeV2AnalyticsTracker.trackEvent31(analyticsProps)
                swrveV2Tracker.trackPlay(analyticsStrings)
                facebookTracker.trackShare(playerBundle)
            } else adobeV2AnalyticsTracker.trackEvent32(analyticsProps)
            (playerDataLiveData.current() as? EpisodePlayerDataModel)?.run {
                trackEpisodeProgress(eventTime.currentPlaybackPositionMs)
            }
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
            playbackStatsListener.playbackStats?.let {
                analyticsProps["s.prop29"] = TimeUnit.MILLISECONDS.toSeconds(it.totalPlayTimeMs)
            }
            adobeV2AnalyticsTracker.trackEvent66(analyticsProps)
        }

        override fun onPlayerStateChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                playbackState: Int
        ) {
            // A finished episode gets a last progress save, still subject to shouldSendHeartbeat.
            if (playWhenReady && playbackState == Player.STATE_ENDED)
                (playerDataLiveData.current() as? EpisodePlayerDataModel)?.run {
                    trackEpisodeProgress(eventTime.currentPlaybackPositionMs)
                }
        }
    }

    /**
     * Does nothing until createAdsLoader has built a loader.
     */
    fun attachPlayer(player: SimpleExoPlayer) {
        adsLoader?.setPlayer(player)
    }

    /**
     * The per-item maps are cleared on the calling thread before any fetch. The model is
     * published, and setup run, only after the metadata and any lock are ready, on the main
     * dispatcher.
     */
    fun preparePlayerData(playerDataModel: BasePlayerDataModel) {
        currentSession = null
        analyticsProps.clear()
        analyticsStrings.clear()
        playerBundle.clear()
        playerExtras.clear()
        secondaryBundle.clear()

        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            val videoMetadata = fetchVideoMetadataUseCase.getVideoMetadata(
                    playerDataModel,
                    fetchMpxAuthUseCase.getMpxServices(userObjProvider.getUserObj())
            )
            // The flag is set before the lock starts, so releaseAdLoaderPlayer releases the lock
            // even if no update succeeds.
            videoMetadata.concurrencySmilApiModel?.let { concurrencyApiModel ->
                concurrencyTerminationPending = true
                prepareConcurrency(concurrencyApiModel)
            }
            withContext(coroutinesDispatcherProvider.main()) {
                playerDataLiveData.update(playerDataModel)
                setup(playerDataModel)
            }
        }
    }

    fun onEndboardSelected(endboardUiModel: EndboardUiModel) {
        // The source type is set before the branch, so it applies to every selection type.
        adobeV2AnalyticsTracker.setSourceType("endboard")
        when (endboardUiModel) {
            is EpisodeEndboardUiModel -> {
                // Episodes go through the PIN check, while suggestions and trailers are loaded
                // directly.
                showEndboardEpisode(episodeEndboardUiModel = endboardUiModel)
            }

            is SuggestionEnboardUiModel -> {
                preparePlayerData(endboardUiModel.toSuggestionPlayerDataModel())
            }

            is TrailerEndboardUiModel -> {
                preparePlayerData(
                        TrailerPlayerDataModel(
                                showTitle = endboardUiModel.trailerShowTitle,
                                playerTitle = endboardUiModel.trailerTitle,
                                playerDescription = endboardUiModel.trailerShowTitle,
                                videoUrl = endboardUiModel.trailerMediaUrl,
                                videoThumbnail = endboardUiModel.trailerMediaThumbnail,
                                playerViewSavedState = PlayerViewSavedState(),
                                categories = endboardUiModel.categories,
                                externalId = endboardUiModel.trailerExternalId,
                                showExternalId = endboardUiModel.trailerShowExternalId,
                                showId = endboardUiModel.trailerShowId
                        )
                )
            }
        }
    }

    private fun ignorePlaybackStats(
            eventTime: AnalyticsListener.EventTime,
            playbackStats: PlaybackStats
    ) {
    }

    /**
     * Runs inside preparePlayerData's main-dispatcher block. An empty videoUrl gives a geoblock
     * error for any item type. Otherwise episodes and trailers take separate fetch chains that end
     * in a player-source lambda or an ErrorState, and trackEvent1 runs after every path, error
     * paths included.
     */
    private suspend fun setup(playerDataModel: BasePlayerDataModel) {
        when {
            playerDataModel.videoUrl.isEmpty() -> {
                endboardLiveData.value = ErrorState(
                    ErrorModel(
                        message = "We are unable to find this video, or the video is not available in your country",
                        code = 4,
                        errorStatusCode = "6200_0000_1003",
                        errorStatus = ErrorStatus.GEOBLOCK
                    )
                )
            }
            playerDataModel is EpisodePlayerDataModel -> {
                // Example: season 2, episode 5 and title "Pilot" give "androidtv:player:s2
                // e5:pilot".
                adobeAnalyticsData["pageName"] =
                    "androidtv:Player:s${playerDataModel.seasonNumber} e${playerDataModel.episodeNumber}:${playerDataModel.playerTitle}".lowercase()
                // eVar53 is added only while FIRST_VIDEO_WATCHED is true or unset.
                if (defSharedPreferencesMan.getBoolean("FIRST_VIDEO_WATCHED", true)) {
                    analyticsProps["eVar53"] =
                        "${playerDataModel.showTitle} | ${playerDataModel.seasonNumber} | ${playerDataModel.episodeNumber}".lowercase()
                }
                analyticsProps.putAll(playerDataModel.episodeAnalyticsMap() as Map<String, Any>)
                analyticsStrings.putAll(playerDataModel.episodeStringMap())
                playerExtras.putAll(playerDataModel.episodeEventParams() as Map<String, Any>)
                playerBundle.putAll(
                    playerDataModel.episodeBundle(
                        applicationGlobalConfigProvider.globalConfig.value?.portabilityParams?.segment ?: ""
                    )
                )
                secondaryBundle.putAll(playerDataModel.facebookEpisodeBundle())
                // Holds the SUBTITLES_ENABLED preference, falling back to the system captioning
                // switch, and becomes the request's closeCaption flag.
                val adsEnabled = defSharedPreferencesMan.getBoolean(
                    "SUBTITLES_ENABLED",
                    captioningManager.isEnabled
                )
                val adsRequest = AdsRequest(
                    closeCaption = adsEnabled,
                    videoAutoplayType = "continuous",
                    playbackType = "ondemand"
                )
                // The subtitles, ads and bookmark results are fetched up front but are used only
                // on the success path below.
                val sbSubtitlesDataAsync =
                    fetchSubtitlesUseCase.invoke(playerDataModel.videoUrl)
                val adsDataAsync =
                    fetchAdsUseCase.invoke(
                        playerDataModel.currentEpisodeId,
                        adsRequest
                    )
                val bookmarkDataAsync =
                    fetchBookmarkUseCase.invoke(playerDataModel.currentEpisodeExternalId)
                val mpxAuthTokenRes = fetchMpxAuthUseCase.invoke()
                if (mpxAuthTokenRes is Result2.Success) {
                    val token = (mpxAuthTokenRes.data as AuthorizationTokenResponse).token
                    val mpxVideoMetadataRes =
                        fetchVideoMetadataUseCase.invoke(
                            playerDataModel.videoUrl,
                            appData.deviceId,
                            token,
                            false,
                            false
                        )
                    if (mpxVideoMetadataRes is Result2.Success) {
                        // Episodes are only playable on devices with Widevine DRM support
                        if (MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                            val endboardSource =
                                fetchEndboardUseCase.fetchEndboard(playerDataModel.currentEpisodeExternalId)
                            if (endboardSource is Result2.Success) {
                                playerDataModel.endboardUiModel =
                                    endboardSource.data as EndboardUiModel
                            }
                            // Example: a bookmark of 754 seconds sets the position to 754_000 ms.
                            // A failed fetch leaves the saved position as it was.
                            if (bookmarkDataAsync is Result2.Success) {
                                playerDataModel.playerViewSavedState.playerPosition =
                                    TimeUnit.SECONDS.toMillis(
                                        (bookmarkDataAsync.data as Number).toLong()
                                    )
                            }
                            // Launched without waiting, so trackEvent1 below runs before the media
                            // source is set up.
                            viewModelScope.launch(context = DispatcherProvider.main()) {
                                SetupMediaSourceLambda(
                                    this@HayuPlaybackViewModel,
                                    mpxVideoMetadataRes,
                                    mpxAuthTokenRes,
                                    sbSubtitlesDataAsync as Result2<SubtitlesResponse>,
                                    adsDataAsync,
                                    playerDataModel
                                )()
                            }
                        } else {
                            // Without Widevine support, the error mapped from 1002 is published
                            // instead.
                            endboardLiveData.value =
                                ErrorState(playerErrorMapper.mapError(1002))
                        }
                    } else if (mpxVideoMetadataRes is Result2.Error) {
                        endboardLiveData.value = ErrorState(mpxVideoMetadataRes.error)
                    }
                } else if (mpxAuthTokenRes is Result2.Error) {
                    endboardLiveData.value = ErrorState(mpxAuthTokenRes.error)
                }
            }
            playerDataModel is TrailerPlayerDataModel -> {
                adobeAnalyticsData["pageName"] =
                    "androidtv:Player:${playerDataModel.playerTitle}".lowercase()
                analyticsProps.putAll(playerDataModel.trailerAnalyticsMap() as Map<String, Any>)
                analyticsStrings.putAll(playerDataModel.trailerStringMap())
                playerBundle.putAll(
                    playerDataModel.trailerBundle(
                        applicationGlobalConfigProvider.globalConfig.value?.portabilityParams?.segment ?: ""
                    )
                )
                secondaryBundle.putAll(playerDataModel.facebookTrailerBundle())
                // Only trailers get a PlaybackSession here.
                currentSession =
                    PlaybackSession(
                        playerDataModel,
                        deviceType,
                        configurationsProvider,
                        userObjProvider.getUserObj().uid,
                        0L
                    )
                // No auth token is fetched for trailers; an empty token is passed instead.
                val mpxVideoMetadataRes =
                    fetchVideoMetadataUseCase.invoke(
                        playerDataModel.videoUrl,
                        appData.deviceId,
                        "",
                        false,
                        true
                    )
                if (mpxVideoMetadataRes is Result2.Success) {
                    // The endboard result is handed on whether it succeeded or not, unlike the
                    // episode path, which keeps only a success.
                    val endboardSource =
                        fetchEndboardUseCase.fetchEndboard(playerDataModel.externalId, true)
                    viewModelScope.launch(context = DispatcherProvider.main()) {
                        SetupDashSourceLambda(
                            this@HayuPlaybackViewModel,
                            mpxVideoMetadataRes,
                            playerDataModel,
                            endboardSource
                        )()
                    }
                } else if (mpxVideoMetadataRes is Result2.Error) {
                    endboardLiveData.value =
                        ErrorState(mpxVideoMetadataRes.error)
                }
            }
        }
        // When videoUrl is empty, neither branch sets pageName, so this event carries whatever
        // pageName the map held before.
        adobeV2AnalyticsTracker.trackEvent1(adobeAnalyticsData)
    }
}
