/*
 * Shows an EmptyListRow as a full-screen-width row that holds a title and a description. Leanback
 * first calls createRowViewHolder to build the view. It then calls onBindRowViewHolder to fill in
 * the text, and calls onRowViewSelected whenever the row's selection changes. The default select
 * effect is turned off.
 */
package com.quavolor.hayu.tv.leanback

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.quavolor.hayu.tv.leanback.emptylistrow.EmptyListRow
import com.quavolor.hayu.tv.leanback.emptylistrow.EmptyListRowView

import unnamed.AccessibilityUtils
import unnamed.ImageLoader

class EmptyListRowPresenter(val imageLoader: ImageLoader) : RowPresenter() {

    init {
        headerPresenter = IconHeaderPresenter()
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (item != null) {
            // The cast is unchecked, so any item other than an EmptyListRow throws a
            // ClassCastException.
            val row = item as EmptyListRow
            val uiModel = row.uiModel
            (vh!!.view as EmptyListRowView).mTitleView.text = uiModel.emptyTitle
            (vh.view as EmptyListRowView).mSubtitleView.text = uiModel.emptyDescription
            // Stretch the row to the full screen width
            vh.view?.run {
                val width = context.resources.displayMetrics.widthPixels
                layoutParams.width = width
                // Assigning layoutParams back to the view makes it request a new layout, so the
                // changed width takes effect.
                layoutParams = layoutParams
            }
            // The title and description are joined with no separator. This only happens while
            // accessibility is enabled.
            if (AccessibilityUtils.isAccessibilityEnabled(vh.view.context)) {
                (vh.view as EmptyListRowView).mTextLayout.contentDescription = uiModel.emptyTitle + uiModel.emptyDescription
            }
        }
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder?, selected: Boolean) {
        val view = vh?.view
        // On selection the row view asks for focus and is marked selected. On deselection it is
        // only unmarked.
        if (selected) {
            super.onRowViewSelected(vh, selected)
            (view as EmptyListRowView).requestFocus()
            view.isSelected = true
        } else {
            super.onRowViewSelected(vh, selected)
            view?.isSelected = false
        }
    }

    override fun createRowViewHolder(parent: ViewGroup?): ViewHolder {
        val context = parent!!.context
        val view = EmptyListRowView(context)
        return ViewHolder(view)
    }

    override fun isUsingDefaultSelectEffect(): Boolean {
        return false
    }

    class ViewHolder(view: View) : RowPresenter.ViewHolder(view)

}
