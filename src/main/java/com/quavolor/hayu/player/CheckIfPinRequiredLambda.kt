package com.quavolor.hayu.player

import unnamed.Result2

/**
 * Decides how the endboard episode plays from the pin check. Every path except a null item ends by
 * hiding the endboard.
 */
class CheckIfPinRequiredLambda(
    private val item: com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel?,
    private val viewModel: HayuPlaybackViewModel,
) {

    suspend operator fun invoke() {
        // A null item returns here without changing any player state.
        val episode = item ?: return
        try {
            when (val result = viewModel.checkPinToPlayContentUseCase.fetchSearchState(episode.id)) {
                is Result2.Success -> {
                    val (hasContentPlayPin, autoPlay) = result.data
                    when {
                        hasContentPlayPin && autoPlay -> {
                            askForPin(episode)
                        }
                        // Same as askForPin, except that a PIN is set up instead of
                        // entered, as the user has none yet.
                        hasContentPlayPin && !autoPlay -> {
                            viewModel.endboardEpisode = episode
                            viewModel.adsState?.onRequestReportPlaying()
                            viewModel.endboardShown = false
                            viewModel.terminateConcurrency()
                        }
                        else -> {
                            viewModel.prepareEndboardEpisode(episode)
                            viewModel.endboardShown = false
                        }
                    }
                }
                // The local rule already asks for a PIN, so a failed check asks for it too.
                is Result2.Error -> {
                    askForPin(episode)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            askForPin(episode)
        }
    }

    /** The episode waits while the PIN is entered; it plays once the PIN is right. */
    private fun askForPin(episode: com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel) {
        viewModel.endboardEpisode = episode
        viewModel.adsState?.onRequestReportPlayed()
        viewModel.endboardShown = false
        viewModel.terminateConcurrency()
    }
}
