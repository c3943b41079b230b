/*
 * Turns SMIL, authorization, subtitle and ads results into a Widevine-protected media source and
 * publishes it to the player. Captions become MediaItem subtitles, and the ads URL is used as the
 * ad tag only when ads are enabled. Stored subtitle preferences go into the saved player view
 * state and into analytics. A PlaybackSession is then created, the model is posted, concurrency is
 * prepared if enabled, and MediaSourceLoaded is emitted last with the captions list.
 */
package com.quavolor.hayu.player

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Util
import com.quavolor.hayu.data.mw.apimodel.AdsResponse
import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import com.quavolor.hayu.data.mw.apimodel.SMILResponseModel
import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import unnamed.DrmSessionProvider
import unnamed.PlaybackSession
import unnamed.PlayerState
import unnamed.Result2

class SetupMediaSourceLambda(
    private val viewModel: HayuPlaybackViewModel,
    private val smilResult: Result2<SMILResponseModel>,
    private val authResult: Result2<AuthorizationTokenResponse>,
    private val subtitleResult: Result2<SubtitlesResponse>,
    private val adsResult: Result2<AdsResponse>,
    private val playerDataModel: BasePlayerDataModel,
) {

    suspend operator fun invoke() {
        val userAgent =
            Util.getUserAgent(viewModel.getApplication(), "hayu")

        // smilResult and authResult must be Result2.Success, or these casts throw
        // ClassCastException. Subtitle and ads results are optional.
        val smilData = (smilResult as Result2.Success).data
        val authData = (authResult as Result2.Success).data

        // The DRM session provider gets its stream id from the SMIL result and its token from the
        // authorization result.
        val drmSessionManager = DrmSessionProvider(
            smilData.streamingPid,
            authData.token,
            userAgent,
        )

        val subtitleList = mutableListOf<MediaItem.Subtitle>()
        if (subtitleResult is Result2.Success && subtitleResult.data.captions.isNotEmpty()) {
            val captions = subtitleResult.data.captions
            for (caption in captions) {
                // Role flags: closed captions vs. plain subtitles
                val flags = if (caption.closedCaptions) {
                    C.ROLE_FLAG_CAPTION
                } else {
                    C.ROLE_FLAG_SUBTITLE
                }
                val subtitle = MediaItem.Subtitle(
                    Uri.parse(caption.src),
                    caption.type,
                    if (caption.lang.isNotEmpty()) caption.lang else "",
                    0,
                    flags,
                    caption.label,
                )
                subtitleList.add(subtitle)
            }
        }

        // contentId holds the ads URL only when the ads call succeeded and ads are enabled;
        // otherwise it is an empty string. It is stored on the view model and then read back as
        // the ad tag.
        val contentId = if (adsResult is Result2.Success && adsResult.data.adsEnabled) {
            adsResult.data.adsUrl
        } else {
            ""
        }
        viewModel.contentId = contentId

        val mediaItem = MediaItem.Builder()
            .setUri(smilData.videoUrl)
            .setAdTagUri(viewModel.contentId)
            .setSubtitles(subtitleList)
            .setDrmUuid(C.WIDEVINE_UUID)
            .build()
        val mediaItemProperties = mediaItem.playbackProperties
        // The factory must be non-null. Its DRM provider is set before createMediaSource so that
        // the new source uses this call's token and stream id.
        viewModel.mediaSourceFactory!!.setDrmSessionManagerProvider(drmSessionManager)
        val mediaSource = viewModel.mediaSourceFactory!!.createMediaSource(mediaItem)

        if (subtitleResult is Result2.Success && subtitleResult.data.captions.isNotEmpty()) {
            val subtitleMap = smilData.subtitles
            // The body runs once for each SMIL subtitle entry and writes the same values each
            // time, so it has an effect only when smilData.subtitles is non-empty. This cast
            // assumes the model is an EpisodePlayerDataModel.
            for (smilSubtitle in subtitleMap.values) {
                (playerDataModel as EpisodePlayerDataModel).hasSubtitles = true

                val playerViewSavedStateData = playerDataModel.playerViewSavedState

                // If no subtitle preference is stored, the device's captioning setting is used as
                // the default.
                playerViewSavedStateData.isSubtitleEnabled = (
                    viewModel.defSharedPreferencesMan.getBoolean(
                        "SUBTITLES_ENABLED",
                        viewModel.captioningManager.isEnabled,
                    )
                )
                val language = viewModel.defSharedPreferencesMan.get(
                    "SUBTITLES_LANGUAGE",
                    "",
                )
                val captionsSuffix = if (viewModel.defSharedPreferencesMan.getBoolean(
                        "SUBTITLES_CAPTIONS",
                        false,
                    )
                ) {
                    "-cc"
                } else {
                    ""
                }

                // For example, a stored language "en" with captions on gives "en-cc", and with
                // captions off gives "en".
                playerViewSavedStateData.subtitleLanguage = language.plus(captionsSuffix)
                // The analytics property is "true-en-cc" when subtitles are enabled with the
                // language "en-cc", and "false" when they are disabled.
                viewModel.analyticsProps["s.prop28"] =
                    if (playerViewSavedStateData.isSubtitleEnabled) {
                        "true-" + playerViewSavedStateData.subtitleLanguage
                    } else {
                        "false"
                    }
            }
        }
        val SubType = viewModel.deviceType
        val configurationsProvider = viewModel.configurationsProvider
        // The session is built from the device type, configuration, the current user's uid and the
        // player data model.
        viewModel.currentSession = (
            PlaybackSession(
                playerDataModel,
                SubType,
                configurationsProvider,
                viewModel.userObjProvider.getUserObj().uid,
                0,
            )
        )

        viewModel.playerDataLiveData.value = playerDataModel
        // Concurrency is prepared only when it is enabled in the configuration and the SMIL
        // response includes concurrency data.
        if (viewModel.configurationsProvider.playback.concurrency.isEnabled) {
            smilData.concurrencySmilApiModel?.let { concurrencySmilApiModel ->
                viewModel.prepareConcurrency(concurrencySmilApiModel)
            }
        }
        // This is emitted after the model, the session and concurrency are set. It passes the same
        // captions that built the subtitle list, or an empty list when there are none.
        viewModel.endboardLiveData.value = PlayerState.MediaSourceLoaded(
            mediaSource,
            smilData.videoUrl,
            if (subtitleResult is Result2.Success && subtitleResult.data.captions.isNotEmpty()) {
                subtitleResult.data.captions
            } else {
                emptyList()
            },
        )
    }
}
