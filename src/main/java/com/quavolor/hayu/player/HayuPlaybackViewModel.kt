package com.quavolor.hayu.player

import android.media.MediaDrm
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.C
import com.quavolor.hayu.data.mw.apimodel.AdsRequest
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.player.common.model.TrailerPlayerDataModel
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import unnamed.ApplicationGlobalConfig
import unnamed.DispatcherProvider
import unnamed.PlaybackSession
import unnamed.PlayerState.ErrorState
import unnamed.Result.Error
import unnamed.Result.Success
import unnamed.episodeAnalyticsMap
import unnamed.episodeBundle
import unnamed.episodeEventParams
import unnamed.episodeStringMap
import unnamed.facebookEpisodeBundle
import unnamed.facebookTrailerBundle
import unnamed.trailerAnalyticsMap
import unnamed.trailerBundle
import unnamed.trailerStringMap

class HayuPlaybackViewModel :
    ViewModel() {
    /**
     * Fills the analytics maps and bundles for the model, fetches what playback needs, then starts
     * the source on the main dispatcher. Each failure is posted to endboardLiveData as an
     * ErrorState.
     */
    private suspend fun setup(playerDataModel: BasePlayerDataModel) {
        when {
            // This is checked first, so neither branch below fetches anything for a model without
            // a URL.
            playerDataModel.videoUrl.isEmpty() -> {
                endboardLiveData.value = ErrorState(
                    ErrorModel(
                        errorMessage = "We are unable to find this video, or the video is not available in your country",
                        errorType = 4,
                        errorCode = "6200_0000_1003",
                        status = ErrorStatus.GEOBLOCK
                    )
                )
            }
            playerDataModel is EpisodePlayerDataModel -> {
                // Lowercased as a whole. For example, season 2, episode 5 and title "Pilot" give
                // "androidtv:player:s2 e5:pilot".
                adobeAnalyticsData["pageName"] =
                    "androidtv:Player:s${playerDataModel.seasonNumber} e${playerDataModel.episodeNumber}:${playerDataModel.playerTitle}".lowercase()
                // A missing preference counts as true, so eVar53 is set unless the flag was stored
                // as false.
                if (defSharedPreferencesManager.getBoolean("FIRST_VIDEO_WATCHED", true)) {
                    analyticsProps["eVar53"] =
                        "${playerDataModel.showTitle} | ${playerDataModel.seasonNumber} | ${playerDataModel.episodeNumber}".lowercase()
                }
                analyticsProps.putAll(episodeAnalyticsMap(playerDataModel))
                analyticsStrings.putAll(episodeStringMap(playerDataModel))
                playerExtras.putAll(episodeEventParams(playerDataModel))
                playerBundle.putAll(
                    episodeBundle(
                        playerDataModel,
                        (applicationGlobalConfigProvider.configSource().currentValue() as ApplicationGlobalConfig).configuration.segment
                    )
                )
                secondaryBundle.putAll(facebookEpisodeBundle(playerDataModel))
                val adsEnabled = defSharedPreferencesManager.getBoolean(
                    "SUBTITLES_ENABLED",
                    captioningManager.isEnabled
                )
                val adsRequest = AdsRequest(
                    applicationVolumeMute = adsEnabled,
                    streamPlayRequestFlow = "continuous",
                    streamPlayType = "ondemand"
                )
                // These three calls run one after another before the auth token is fetched. The
                // subtitles and ads results are passed on to setupMediaSource without being
                // checked.
                val sbSubtitlesDataAsync =
                    fetchSubtitlesUseCase.invoke(playerDataModel.videoUrl)
                val adsDataAsync =
                    fetchAdsUseCase.invoke(
                        playerDataModel.currentEpisodeId,
                        adsRequest
                    )
                val bookmarkDataAsync =
                    fetchBookmarkUseCase.invoke(playerDataModel.currentEpisodeExternalId)
                // The metadata call needs this token, so an auth failure stops here. The whole
                // token response is later passed to setupMediaSource.
                val mpxAuthTokenRes = fetchMpxAuthUseCase.invoke()
                if (mpxAuthTokenRes is Success) {
                    val token = (mpxAuthTokenRes.data as AuthorizationTokenResponse).token
                    val mpxVideoMetadataRes =
                        fetchVideoMetadataUseCase.invoke(
                            playerDataModel.videoUrl,
                            appData.getDeviceId(),
                            token,
                            false,
                            false
                        )
                    if (mpxVideoMetadataRes is Success) {
                        // Episodes are only playable on devices with Widevine DRM support
                        if (MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                            // A failed endboard fetch does not block playback. The model keeps
                            // whatever endboardUiModel it already had.
                            val endboardSource =
                                fetchEndboardUseCase.fetchEndboard(playerDataModel.currentEpisodeExternalId)
                            if (endboardSource is Success) {
                                playerDataModel.endboardUiModel =
                                    endboardSource.data as EndboardUiModel
                            }
                            // The bookmark is in seconds and the saved state is in milliseconds,
                            // so 90 becomes 90000. If the bookmark fetch fails, the saved state is
                            // left untouched.
                            if (bookmarkDataAsync is Success) {
                                playerDataModel.playerViewSavedState.setSavedState(
                                    TimeUnit.SECONDS.toMillis(
                                        (bookmarkDataAsync.data as Number).toLong()
                                    )
                                )
                            }
                            viewModelScope.launch(context = DispatcherProvider.main()) {
                                setupMediaSource(
                                    mpxVideoMetadataRes.data,
                                    mpxAuthTokenRes.data,
                                    sbSubtitlesDataAsync,
                                    adsDataAsync,
                                    playerDataModel
                                )
                            }
                        } else {
                            endboardLiveData.value =
                                ErrorState(playerErrorMapper.mapError(1002))
                        }
                    } else if (mpxVideoMetadataRes is Error) {
                        // A Result that is neither Success nor Error leaves endboardLiveData
                        // unchanged.
                        endboardLiveData.value = ErrorState(mpxVideoMetadataRes.error)
                    }
                } else if (mpxAuthTokenRes is Error) {
                    endboardLiveData.value = ErrorState(mpxAuthTokenRes.error)
                }
            }
            playerDataModel is TrailerPlayerDataModel -> {
                adobeAnalyticsData["pageName"] =
                    "androidtv:Player:${playerDataModel.playerTitle}".lowercase()
                analyticsProps.putAll(trailerAnalyticsMap(playerDataModel))
                analyticsStrings.putAll(trailerStringMap(playerDataModel))
                playerBundle.putAll(
                    trailerBundle(
                        playerDataModel, (applicationGlobalConfigProvider.configSource().currentValue() as ApplicationGlobalConfig).configuration.segment
                    )
                )
                secondaryBundle.putAll(facebookTrailerBundle(playerDataModel))
                // The session is created before the metadata fetch, so it exists even when that
                // fetch fails.
                currentSession =
                    PlaybackSession(
                        playerDataModel,
                        deviceType,
                        configurationsProvider,
                        userObjProvider.fetchUser().uid,
                        0L
                    )
                // Trailers skip the auth step. They pass an empty token, and the last flag is true
                // here, unlike for episodes.
                val mpxVideoMetadataRes =
                    fetchVideoMetadataUseCase.invoke(
                        playerDataModel.videoUrl,
                        appData.getDeviceId(),
                        "",
                        false,
                        true
                    )
                if (mpxVideoMetadataRes is Success) {
                    // The endboard result goes to setupDashSource unchecked. Trailers also skip
                    // the Widevine check and the bookmark.
                    val endboardSource =
                        fetchEndboardUseCase.fetchEndboard(playerDataModel.externalId, true)
                    viewModelScope.launch(context = DispatcherProvider.main()) {
                        setupDashSource(
                            mpxVideoMetadataRes,
                            playerDataModel,
                            endboardSource
                        )
                    }
                } else if (mpxVideoMetadataRes is Error) {
                    endboardLiveData.value =
                        ErrorState(mpxVideoMetadataRes.error)
                }
            }
        }
        // This runs after every branch, including error paths. When the URL is empty, pageName
        // keeps whatever value it already held.
        adobeTracker.trackState(adobeAnalyticsData)
    }

}
