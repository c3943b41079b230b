package com.quavolor.hayu.tv.leanback

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.quavolor.hayu.tv.leanback.herolistrow.HeroListRowView

/**
 * Presents a HeroListRow as a HeroListRowView: a horizontal grid of hero cards with a dots
 * indicator. Binding the items, item clicks and selection are those of ListRowPresenter.
 */
class HeroListRowPresenter(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {

    class ViewHolder(val heroListRowView: HeroListRowView, presenter: HeroListRowPresenter) :
        ListRowPresenter.ViewHolder(heroListRowView, heroListRowView.gridView, presenter)

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return ViewHolder(HeroListRowView(parent.context), this)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        // The dots follow the grid's items once they are bound.
        (holder as ViewHolder).heroListRowView.attachIndicator()
    }
}
