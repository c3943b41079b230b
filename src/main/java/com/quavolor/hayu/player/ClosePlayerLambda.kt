/*
 * Invoked as a coroutine body. When playerModel is non-null, it passes that model, the fragment's
 * context and a null third argument to WatchNextManager.replaceEpisode; otherwise it does nothing.
 */
package com.quavolor.hayu.player

import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import kotlinx.coroutines.CoroutineScope
import unnamed.WatchNextManager

// Coroutine body run when the player is closed
class ClosePlayerLambda(
        private val playerModel: EpisodePlayerDataModel?,
        private val hayuFragment: HayuPlaybackFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playerModel?.let {
            WatchNextManager.replaceEpisode(
                    hayuFragment.requireContext(),
                    it,
                    null
            )
        }
    }
}
