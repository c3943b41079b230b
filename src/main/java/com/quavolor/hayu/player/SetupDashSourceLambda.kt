/*
 * Builds a DASH media source for the SMIL video URL with no DRM, subtitles or ads, and hands it to
 * the player as loaded. The player data model is posted to playerDataLiveData before any trailer
 * endboard is attached. That endboard is set on the same model object, so it is already in place
 * when endboardLiveData signals MediaSourceLoaded.
 */
package com.quavolor.hayu.player

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.quavolor.hayu.data.mw.apimodel.SMILResponseModel
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel
import com.quavolor.hayu.presentation.uimodel.TrailerEndboardUiModel
import unnamed.PlayerState
import unnamed.Result2

class SetupDashSourceLambda(
    private val viewModel: HayuPlaybackViewModel,
    private val smilResult: Result2<SMILResponseModel>,
    private val playerDataModel: BasePlayerDataModel,
    private val endBoardResult: Result2<out EndboardUiModel>?,
) {
    /**
     * Builds a DASH source with no DRM, subtitles or ads. smilResult must be Result2.Success, or
     * the cast throws.
     */
    suspend operator fun invoke() {
        // The "hayu" name becomes the application part of the user-agent string sent with every
        // request.
        val userAgent = Util.getUserAgent(viewModel.getApplication(), "hayu")
        val defaultDataSourceFactory = DefaultDataSourceFactory(viewModel.getApplication(), userAgent)
        val smilResponseModel = (smilResult as Result2.Success).data
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(smilResponseModel.videoUrl))
            .setMimeType("application/dash+xml")
            .build()
        // One data source factory serves both the manifest and the media chunks, so both go out
        // with the same user agent.
        val factory = DashMediaSource.Factory(DefaultDashChunkSource.Factory(defaultDataSourceFactory), defaultDataSourceFactory)
        val dashMediaSource = factory.createMediaSource(mediaItem)
        // The merge has a single child, so it adds no tracks beyond the DASH source.
        val mergingMediaSource = MergingMediaSource(dashMediaSource)
        viewModel.playerDataLiveData.value = playerDataModel
        // A trailer endboard is attached only if the endboard call succeeded, returned a trailer
        // model and that model has a non-empty trailer URL; otherwise the model keeps its current
        // endboard.
        if (endBoardResult is Result2.Success && endBoardResult.data is TrailerEndboardUiModel) {
            val trailerEndBoardModel = endBoardResult.data as TrailerEndboardUiModel
            if (trailerEndBoardModel.trailerMediaUrl.isNotEmpty()) {
                playerDataModel.endboardUiModel = trailerEndBoardModel
            }
        }
        // An empty list is passed as the captions, since this path loads none.
        viewModel.endboardLiveData.value = PlayerState.MediaSourceLoaded(
            mergingMediaSource,
            smilResponseModel.videoUrl,
            emptyList(),
        )
    }
}
