package com.quavolor.hayu.player

import android.view.View
import androidx.core.view.isVisible
import androidx.leanback.widget.r
import com.quavolor.hayu.R
import com.quavolor.hayu.player.HayuPlaybackFragment.HayuPlaybackGlue as PlaybackGlue
import com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel
import com.quavolor.hayu.presentation.uimodel.SuggestionEnboardUiModel
import com.quavolor.hayu.presentation.uimodel.TrailerEndboardUiModel
import unnamed.AccessibilityUtils

/**
 * Binds the endboard for an episode, suggestion or trailer model. Any other model kind leaves the
 * fields untouched, but the click listener is still attached.
 */
class EndboardPresenter(
        private val hayuFragment: HayuPlaybackFragment,
        val glue: PlaybackGlue
) : r() {


    override fun b(viewHolder: r.a, obj: Any) {
        // obj is the glue when bound with one; the transport row binds its row, and then the
        // presenter's own glue is used.
        val playbackGlue = obj as? PlaybackGlue ?: glue

        viewHolder.c().text = hayuFragment.stringResourceProvider.getString(R.string.cancel_button_label)
        viewHolder.d().text = hayuFragment.stringResourceProvider.getString(R.string.closeButton)

        val isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(glue.context)

        // If u() or a() returns null, nothing is bound and only the click listener below is set.
        playbackGlue.dataModel?.endboardUiModel?.let { model ->
            when (model) {
                is EpisodeEndboardUiModel -> {
                    viewHolder.j().let {
                        it.text = model.title
                        if (isAccessibilityEnabled) {
                            AccessibilityUtils.setupForAccessibility(viewHolder.j())
                        }
                    }

                    // An empty date hides the view instead of showing blank text. A non-empty
                    // value makes g(), i() or e() visible again, so a view hidden by an earlier
                    // bind is shown.
                    if (model.date.isNotEmpty()) {
                        viewHolder.g().let {
                            it.isVisible = true
                            it.text = model.date
                            if (isAccessibilityEnabled) {
                                AccessibilityUtils.setupForAccessibility(viewHolder.g())
                            }
                        }
                    } else {
                        viewHolder.g().isVisible = false
                    }

                    if (model.rating.label.isNotEmpty()) {
                        viewHolder.i().let {
                            it.isVisible = true
                            it.text = model.rating.label
                            if (isAccessibilityEnabled) {
                                AccessibilityUtils.setupForAccessibility(viewHolder.i())
                            }
                        }
                    } else {
                        viewHolder.i().isVisible = false
                    }

                    // h() is shown only for episodes. The suggestion and trailer branches hide it.
                    viewHolder.h().isVisible = true


                    if (model.label.isNotEmpty()) {
                        viewHolder.e().let {
                            it.isVisible = true
                            it.text = model.label
                            if (isAccessibilityEnabled) {
                                AccessibilityUtils.setupForAccessibility(viewHolder.e())
                            }
                        }
                    } else {
                        viewHolder.e().isVisible = false
                    }

                    // l() and m() hold the description and rating for suggestions and trailers, so
                    // episodes hide them.
                    viewHolder.l().isVisible = false
                    viewHolder.m().isVisible = false


                    if (isAccessibilityEnabled) {
                        AccessibilityUtils.setupForAccessibility(viewHolder.f())
                    }

                    // Episodes pass the countdown string. Suggestions and trailers pass
                    // next_show_try.
                    d(hayuFragment.stringResourceProvider.getString(R.string.nextEpisodeCountdown))

                    viewHolder.k().contentDescription = hayuFragment.stringResourceProvider.getString(R.string.playNextEpisode)
                    hayuFragment.imageLoader.loadHayuUrl(viewHolder.k(), model.image)
                }
                is SuggestionEnboardUiModel -> {
                    // Unlike the episode branch, empty strings are set as text here rather than
                    // hiding the view.
                    viewHolder.j().text = model.title
                    viewHolder.l().isVisible = true
                    viewHolder.m().isVisible = true
                    viewHolder.l().text = model.showDescription
                    viewHolder.m().text = model.rating.label
                    viewHolder.e().isVisible = true
                    viewHolder.e().text = model.label
                    if (isAccessibilityEnabled) {
                        AccessibilityUtils.setupForAccessibility(viewHolder.j())
                        AccessibilityUtils.setupForAccessibility(viewHolder.l())
                        AccessibilityUtils.setupForAccessibility(viewHolder.m())
                        AccessibilityUtils.setupForAccessibility(viewHolder.e())
                        AccessibilityUtils.setupForAccessibility(viewHolder.f())
                    }

                    viewHolder.g().isVisible = false
                    viewHolder.i().isVisible = false

                    viewHolder.h().isVisible = false

                    d(hayuFragment.stringResourceProvider.getString(R.string.next_show_try))
                    viewHolder.k().contentDescription = hayuFragment.stringResourceProvider.getString(R.string.playNextContent)
                    hayuFragment.imageLoader.loadHayuUrl(viewHolder.k(), model.image)
                }
                is TrailerEndboardUiModel -> {
                    viewHolder.j().text = model.trailerShowTitle
                    viewHolder.l().isVisible = true
                    viewHolder.l().text = model.trailerShowDescription
                    if (isAccessibilityEnabled) {
                        AccessibilityUtils.setupForAccessibility(viewHolder.j())
                        AccessibilityUtils.setupForAccessibility(viewHolder.l())
                        AccessibilityUtils.setupForAccessibility(viewHolder.f())
                    }

                    viewHolder.m().isVisible = false
                    viewHolder.e().isVisible = false

                    viewHolder.g().isVisible = false
                    viewHolder.i().isVisible = false
                    viewHolder.h().isVisible = false

                    d(hayuFragment.stringResourceProvider.getString(R.string.next_show_try))
                    viewHolder.k().contentDescription = hayuFragment.stringResourceProvider.getString(R.string.playNextTrailer)
                    hayuFragment.imageLoader.loadHayuUrl(viewHolder.k(), model.trailerMediaThumbnail)
                }
            }
        }
        // Set after the when, so clicks are handled even when no model was bound.
        setOnClickListener(viewHolder) { view -> handleButtonClick(hayuFragment, glue, view) }
    }

    /**
     * Close and cancel each have a container id and a button id that act the same, so either focus
     * target works. Ids not listed are ignored.
     */
    private fun handleButtonClick(hayuPlaybackFragment: HayuPlaybackFragment, glue: PlaybackGlue, view: View) {
        when (view.id) {
            R.id.close_layout -> hayuPlaybackFragment.closePlayer()
            R.id.button_close -> hayuPlaybackFragment.closePlayer()
            R.id.cancel_button_container -> {
                glue.isEndboardVisible = false
                hayuPlaybackFragment.setPlayerControlsVisible(false)
            }
            R.id.button_cancel -> {
                glue.isEndboardVisible = false
                hayuPlaybackFragment.setPlayerControlsVisible(false)
            }
            R.id.poster_image -> {
                // A null listener list makes a poster click do nothing.
                glue.playbackListeners?.forEach { it.onPlayCompleted(glue) }
            }
        }
    }
}
