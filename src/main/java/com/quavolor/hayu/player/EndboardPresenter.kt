/*
 * Binds the leanback endboard shown at the end of playback for one of three content kinds:
 * episodes, suggestions and trailers. Each branch fills the shared view holder and switches the
 * episode-only and show-only views on or off, so a holder last bound to another kind shows nothing
 * stale. Each branch also sets the countdown format and loads the poster through the fragment's
 * image loader. Every bind then installs one click listener that routes close, cancel and poster
 * clicks back to the fragment and the glue.
 */
package com.quavolor.hayu.player

import android.view.View
import androidx.core.view.isVisible
import androidx.leanback.widget.AbstractEndboardPresenter
import com.quavolor.hayu.R
import com.quavolor.hayu.player.HayuPlaybackFragment.HayuPlaybackGlue as PlaybackGlue
import com.quavolor.hayu.presentation.uimodel.EpisodeEndboardUiModel
import com.quavolor.hayu.presentation.uimodel.SuggestionEnboardUiModel
import com.quavolor.hayu.presentation.uimodel.TrailerEndboardUiModel
import unnamed.AccessibilityUtils

/**
 * glue is the fallback for onBindEndboard. It is also the glue used for the accessibility check
 * and for every click, whatever object is bound.
 */
class EndboardPresenter(
        private val hayuFragment: HayuPlaybackFragment,
        val glue: PlaybackGlue
) : AbstractEndboardPresenter() {


    override fun onBindEndboard(viewHolder: AbstractEndboardPresenter.ViewHolder, obj: Any) {
        // obj is the glue when bound with one; the transport row binds its row, and then the
        // presenter's own glue is used.
        val playbackGlue = obj as? PlaybackGlue ?: glue

        // The cancel and close labels are set on each bind before the model check, so they are
        // filled even when there is no endboard model.
        viewHolder.cancelLabel.text = hayuFragment.stringResourceProvider.getString(R.string.cancel_button_label)
        viewHolder.closeLabel.text = hayuFragment.stringResourceProvider.getString(R.string.closeButton)

        // Read once per bind; when false, none of the setupForAccessibility calls below run.
        val isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(glue.context)

        // If dataModel or its endboardUiModel is null, nothing is bound and only the click listener below is set.
        playbackGlue.dataModel?.endboardUiModel?.let { model ->
            when (model) {
                is EpisodeEndboardUiModel -> {
                    // The title is set without an empty check, unlike the date, rating and label.
                    viewHolder.episodeTitle.let {
                        it.text = model.title
                        if (isAccessibilityEnabled) {
                            AccessibilityUtils.setupForAccessibility(viewHolder.episodeTitle)
                        }
                    }

                    // An empty date hides the view instead of showing blank text. A non-empty
                    // value makes episodeDate, episodeRating or cardLabel visible again, so a view
                    // hidden by an earlier bind is shown.
                    if (model.date.isNotEmpty()) {
                        viewHolder.episodeDate.let {
                            it.isVisible = true
                            it.text = model.date
                            if (isAccessibilityEnabled) {
                                AccessibilityUtils.setupForAccessibility(viewHolder.episodeDate)
                            }
                        }
                    } else {
                        viewHolder.episodeDate.isVisible = false
                    }

                    // Only rating.label is checked, so a rating with an empty label hides the
                    // view.
                    if (model.rating.label.isNotEmpty()) {
                        viewHolder.episodeRating.let {
                            it.isVisible = true
                            it.text = model.rating.label
                            if (isAccessibilityEnabled) {
                                AccessibilityUtils.setupForAccessibility(viewHolder.episodeRating)
                            }
                        }
                    } else {
                        viewHolder.episodeRating.isVisible = false
                    }

                    // episodeInfoContainer is shown only for episodes. The suggestion and trailer branches hide it.
                    viewHolder.episodeInfoContainer.isVisible = true


                    if (model.label.isNotEmpty()) {
                        viewHolder.cardLabel.let {
                            it.isVisible = true
                            it.text = model.label
                            if (isAccessibilityEnabled) {
                                AccessibilityUtils.setupForAccessibility(viewHolder.cardLabel)
                            }
                        }
                    } else {
                        viewHolder.cardLabel.isVisible = false
                    }

                    // showInfo and showSeason hold the description and rating for suggestions and
                    // trailers, so episodes hide them.
                    viewHolder.showInfo.isVisible = false
                    viewHolder.showSeason.isVisible = false


                    // countdownText gets accessibility setup in all three branches, but this
                    // presenter assigns it no text.
                    if (isAccessibilityEnabled) {
                        AccessibilityUtils.setupForAccessibility(viewHolder.countdownText)
                    }

                    // Episodes use the nextEpisodeCountdown format; suggestions and trailers both
                    // use next_show_try.
                    setCountdownFormat(hayuFragment.stringResourceProvider.getString(R.string.nextEpisodeCountdown))

                    // Each branch gives the poster its own description: playNextEpisode,
                    // playNextContent or playNextTrailer.
                    viewHolder.posterImage.contentDescription = hayuFragment.stringResourceProvider.getString(R.string.playNextEpisode)
                    hayuFragment.imageLoader.loadHayuUrl(viewHolder.posterImage, model.image)
                }
                is SuggestionEnboardUiModel -> {
                    // Suggestions reuse episodeTitle for the title, put the description in
                    // showInfo and put the rating label in showSeason. cardLabel is shown even
                    // when its label is empty, unlike in the episode branch.
                    viewHolder.episodeTitle.text = model.title
                    viewHolder.showInfo.isVisible = true
                    viewHolder.showSeason.isVisible = true
                    viewHolder.showInfo.text = model.showDescription
                    viewHolder.showSeason.text = model.rating.label
                    viewHolder.cardLabel.isVisible = true
                    viewHolder.cardLabel.text = model.label
                    if (isAccessibilityEnabled) {
                        AccessibilityUtils.setupForAccessibility(viewHolder.episodeTitle)
                        AccessibilityUtils.setupForAccessibility(viewHolder.showInfo)
                        AccessibilityUtils.setupForAccessibility(viewHolder.showSeason)
                        AccessibilityUtils.setupForAccessibility(viewHolder.cardLabel)
                        AccessibilityUtils.setupForAccessibility(viewHolder.countdownText)
                    }

                    // Episode-only views are hidden so a holder last bound to an episode shows no
                    // stale date, rating or info container.
                    viewHolder.episodeDate.isVisible = false
                    viewHolder.episodeRating.isVisible = false

                    viewHolder.episodeInfoContainer.isVisible = false

                    setCountdownFormat(hayuFragment.stringResourceProvider.getString(R.string.next_show_try))
                    viewHolder.posterImage.contentDescription = hayuFragment.stringResourceProvider.getString(R.string.playNextContent)
                    hayuFragment.imageLoader.loadHayuUrl(viewHolder.posterImage, model.image)
                }
                is TrailerEndboardUiModel -> {
                    // Trailers show only the title and description; showSeason and cardLabel are
                    // hidden along with the episode-only views.
                    viewHolder.episodeTitle.text = model.trailerShowTitle
                    viewHolder.showInfo.isVisible = true
                    viewHolder.showInfo.text = model.trailerShowDescription
                    if (isAccessibilityEnabled) {
                        AccessibilityUtils.setupForAccessibility(viewHolder.episodeTitle)
                        AccessibilityUtils.setupForAccessibility(viewHolder.showInfo)
                        AccessibilityUtils.setupForAccessibility(viewHolder.countdownText)
                    }

                    viewHolder.showSeason.isVisible = false
                    viewHolder.cardLabel.isVisible = false

                    viewHolder.episodeDate.isVisible = false
                    viewHolder.episodeRating.isVisible = false
                    viewHolder.episodeInfoContainer.isVisible = false

                    setCountdownFormat(hayuFragment.stringResourceProvider.getString(R.string.next_show_try))
                    viewHolder.posterImage.contentDescription = hayuFragment.stringResourceProvider.getString(R.string.playNextTrailer)
                    // The poster comes from trailerMediaThumbnail rather than from an image field.
                    hayuFragment.imageLoader.loadHayuUrl(viewHolder.posterImage, model.trailerMediaThumbnail)
                }
            }
        }
        // The listener is replaced on each bind and captures the constructor's glue, not
        // playbackGlue.
        setOnClickListener(viewHolder) { view -> handleButtonClick(hayuFragment, glue, view) }
    }

    /**
     * The close layout and close button both close the player. Both cancel ids clear
     * isEndboardVisible and hide the controls. A poster click calls onPlayCompleted on each
     * playback listener, as when playback ends. A null listener list or any other view id does
     * nothing.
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
                glue.playbackListeners?.forEach { it.onPlayCompleted(glue) }
            }
        }
    }
}
