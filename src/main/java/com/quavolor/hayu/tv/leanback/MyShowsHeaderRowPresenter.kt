/*
 * Shows a MyShowsHeaderRow as a custom view with a title, a message and a main image. The image is
 * as wide as the screen and as tall as hero_image_height. The down and up navigation handlers set
 * on this presenter are passed to every view on each bind. Set them before rows are bound.
 */
package com.quavolor.hayu.tv.leanback

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.quavolor.hayu.R
import com.quavolor.hayu.tv.leanback.myshowsheader.MyShowsHeaderRow
import com.quavolor.hayu.tv.leanback.myshowsheader.MyShowsHeaderRowView

import unnamed.ImageLoader

class MyShowsHeaderRowPresenter(val imageLoader: ImageLoader) : RowPresenter() {

    /**
     * Either handler may be null. Null is passed to the view as is.
     */
    var downHandler: NavigateDownHandler? = null
    var upHandler: NavigateUpHandler? = null

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (item != null) {
            val myShowsHeaderRow = item as MyShowsHeaderRow
            (vh!!.view as MyShowsHeaderRowView).mTitleView.text = myShowsHeaderRow.title
            (vh.view as MyShowsHeaderRowView).mSubtitleView.text = myShowsHeaderRow.message
        }
        (vh!!.view as MyShowsHeaderRowView).setDownHandler(downHandler)
        (vh.view as MyShowsHeaderRowView).setUpHandler(upHandler)
    }

    override fun createRowViewHolder(parent: ViewGroup?): ViewHolder {
        val context = parent!!.context
        val view = MyShowsHeaderRowView(context)

        // Every new view holder rewrites the cached sizes from the current display and resources.
        cardImageWidth = parent.context.resources.displayMetrics.widthPixels
        cardImageHeight = parent.context.resources.getDimensionPixelSize(R.dimen.hero_image_height)
        view.setMainImageDimensions(cardImageWidth!!, cardImageHeight!!)
        return ViewHolder(view)
    }

    /**
     * Written only in createRowViewHolder, just before they are read.
     */
    private var cardImageWidth: Int? = null
    private var cardImageHeight: Int? = null

    override fun isUsingDefaultSelectEffect(): Boolean {
        return false
    }

    class ViewHolder(view: View) : RowPresenter.ViewHolder(view)

}
