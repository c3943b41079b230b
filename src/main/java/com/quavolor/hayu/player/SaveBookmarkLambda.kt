/*
 * Saves the current episode's playback position through the bookmark use case, but skips the save
 * when there is no episode id or playback is paused, and flags the save in progress on the view
 * model.
 */
package com.quavolor.hayu.player

import unnamed.Result2

class SaveBookmarkLambda(
    private val currentEpisodeExternalId: String,
    private val viewModel: HayuPlaybackViewModel,
    private val currentPos: Long,
) {

    suspend operator fun invoke() {
        if (currentEpisodeExternalId.isEmpty() || viewModel.paused) return
        viewModel.bookmarkSaving = true
        val result = viewModel.saveBookmarkUseCase.save(
            currentEpisodeExternalId,
            currentPos,
        )
        // Only a successful save moves lastTrackingTime forward.
        if (result is Result2.Success) {
            viewModel.lastTrackingTime = System.currentTimeMillis()
        }
        viewModel.bookmarkSaving = false
    }
}
