package unnamed

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * Presents the episode row of the show page, scrolled to the active episode when bound.
 */
class EpisodeRowPresenter : ListRowPresenter() {

    /**
     * Whether the user has a subscription, as told by the show page.
     */
    private var subscribed = false

    /**
     * The position of the episode to start at; 0 when no episode is active.
     */
    private var activeIndex = 0

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    fun setActiveIndex(index: Int) {
        activeIndex = index
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        (holder as ListRowPresenter.ViewHolder).gridView.selectedPosition = activeIndex
    }
}
