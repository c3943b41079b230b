/*
 * Presents a show page's hero header row in a Leanback list. createRowViewHolder builds a
 * ShowHeaderRowView and stores the hero image size, which onBindRowViewHolder reads later, so
 * creation must come before any bind that has an image URL. Binding fills the image, title,
 * description and two call-to-action buttons from a ShowHeaderRow. The primary button either
 * triggers playback or opens MainActivity, and D-pad down on either button goes to mDownHandler.
 * The secondaryTrailer and showSecondary flags are read only at bind time, while the listeners and
 * mDownHandler are read when a click or key event arrives.
 */
package com.quavolor.hayu.tv.leanback

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.RowPresenter
import com.quavolor.hayu.R
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.leanback.showheaderrow.ShowHeaderRow
import com.quavolor.hayu.tv.leanback.showheaderrow.ShowHeaderRowView
import com.quavolor.hayu.tv.main.MainActivity
import unnamed.AccessibilityUtils
import unnamed.ImageLoader
import unnamed.ImageUrlResizer
import unnamed.StringResourceProvider
import com.bumptech.glide.request.transition.Transition

class ShowHeaderRowPresenter(val imageLoader: ImageLoader, val stringResourceProvider: StringResourceProvider) : RowPresenter(), View.OnKeyListener {

    /**
     * Shared by every holder this presenter creates and null until the first createRowViewHolder
     * call.
     */
    private var cardImageWidth: Int? = null
    private var cardImageHeight: Int? = null

    var mDownHandler: NavigateDownHandler? = null
    var mSecondaryClickListener: View.OnClickListener? = null
    var mmPlayClickListener: View.OnClickListener? = null

    /**
     * When true, the secondary button becomes a trailer button with a play icon and the favourite
     * state is ignored; otherwise it is the favourite toggle.
     */
    var secondaryTrailer = false
    var showSecondary = true

    class ViewHolder(view: View) : RowPresenter.ViewHolder(view)

    /**
     * Returning false stops RowPresenter from applying its default select effect to this row.
     */
    override fun isUsingDefaultSelectEffect(): Boolean {
        return false
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder?, selected: Boolean) {
        if (selected) {
            super.onRowViewSelected(vh, selected)
            (vh?.view as ShowHeaderRowView).getMCTAPrimary().requestFocus()
            vh.view.isSelected = true
        } else {
            super.onRowViewSelected(vh, selected)
            vh?.view?.isSelected = false
        }
    }

    override fun createRowViewHolder(parent: ViewGroup?): ViewHolder {
        val view = ShowHeaderRowView(parent!!.context)

        // The image spans the full display width, for example 1920 on a 1920×1080 screen, while
        // the height comes from the hero_image_height dimension.
        cardImageWidth = parent.context.resources.displayMetrics.widthPixels
        cardImageHeight = parent.context.resources.getDimensionPixelSize(R.dimen.hero_image_height)
        view.setMainImageDimensions(cardImageWidth!!, cardImageHeight!!)

        return ViewHolder(view)
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(vh, item)

        // A null item leaves whatever content the recycled view showed before.
        if (item == null) {
            return
        }

        val header = (item as ShowHeaderRow).uiModel

        // If any link in this nullable chain is null, no image load is started.
        val url = header.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.imageUrl?.url
        val defaultBackground = ContextCompat.getDrawable(vh!!.view.context, R.drawable.card_placeholder)

        if (url != null) {
            // The URL is resized to the stored width and height, so the values from
            // createRowViewHolder must already be set.
            val resizedUrl = ImageUrlResizer
                    .getResizeUrl(url, cardImageWidth!!, cardImageHeight!!)
            imageLoader.showDrawable(resizedUrl, defaultBackground!!,
                    (vh.view as ShowHeaderRowView).getMImageView())
        }

        (vh.view as ShowHeaderRowView).getMTitleView().text =
                header.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.title
        (vh.view as ShowHeaderRowView).getMSubtitleView().text =
                header.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.description
        if (HayuTvApp.isAccessibilityEnabled()) {
            AccessibilityUtils.setupForAccessibility((vh.view as ShowHeaderRowView).getMTitleView())
            AccessibilityUtils.setupForAccessibility((vh.view as ShowHeaderRowView).getMSubtitleView())
        }

        val primary = (vh.view as ShowHeaderRowView).getMCTAPrimary()

        // An empty string is passed when the call to action has no image, and the icon is set
        // later, at 48×48, in the callback.
        imageLoader.loadUrlInto(header.showDetailModel.showDetailHeaderUiModel?.callToAction?.image ?: "",
                object : ImageLoader.DrawableTarget {
                    override fun onDrawableReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                        (vh.view as ShowHeaderRowView).setButtonIcon(drawable)
                    }
                }, 48, 48)

        primary.text = header.showDetailModel.showDetailHeaderUiModel?.callToAction?.label

        // A null type compares as not equal, so a missing call to action falls into the disabled
        // branch.
        if (header.showDetailModel.showDetailHeaderUiModel?.callToAction?.type?.id.equals("button")) {
            // A recycled view may have shown a plain label before: the button is usable again.
            primary.isEnabled = true
            primary.setBackgroundResource(R.drawable.bg_button_selector_hero_focus)
            primary.isFocusable = true
            // A call to action pointing at this show starts playback; any other target is opened through MainActivity
            primary.setOnClickListener {
                val urlCheck = header.showDetailModel.showDetailHeaderUiModel?.callToAction?.url.toString()
                if (urlCheck.startsWith("show/${header.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.id}", ignoreCase = true)) {
                    mmPlayClickListener?.onClick(it)
                } else {
                    val url_to_browse = "https://www.streaming.example/" + header.showDetailModel.showDetailHeaderUiModel?.callToAction?.url
                    val context = vh.view.context
                    val intent = Intent(context, MainActivity::class.java)
                    intent.data = Uri.parse(url_to_browse)
                    context.startActivity(intent)
                }
            }
        } else {
            // Any type other than "button" makes the primary a plain label that cannot take focus
            // and has no background or padding.
            primary.isEnabled = false
            primary.background = null
            primary.isFocusable = false
            primary.setPadding(0, 0, 0, 0)
        }

        (vh.view as ShowHeaderRowView).getMCTASecondary().setOnClickListener {
            mSecondaryClickListener?.onClick(it)
        }

        if (secondaryTrailer) {
            (vh.view as ShowHeaderRowView).getMCTASecondary().text = stringResourceProvider.getString(R.string.showPagePlayTrailer)
            imageLoader.loadResource(R.drawable.ic_play_circle_raster, object : ImageLoader.DrawableTarget {

                override fun onDrawableReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    (vh.view as ShowHeaderRowView).setSecondaryButtonIcon(resource)
                }
            }, 48, 48)
        } else {
            (vh.view as ShowHeaderRowView).getMCTASecondary().text = stringResourceProvider.getString(R.string.bottomBarMyShow)
        }

        // GONE also removes the button from the layout, not only from view.
        if (showSecondary) {
            (vh.view as ShowHeaderRowView).getMCTASecondary().visibility = View.VISIBLE
        } else {
            (vh.view as ShowHeaderRowView).getMCTASecondary().visibility = View.GONE
        }


        // The favourite icon and description are set only in favourite mode, and a null
        // isFavourite counts as not favourite.
        if (!secondaryTrailer) {
            if (header.showDetailModel.showDetailHeaderUiModel?.showDataUiModel?.isFavourite == true) {
                (vh.view as ShowHeaderRowView).getMCTASecondary().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_selected, 0, 0, 0)
                (vh.view as ShowHeaderRowView).getMCTASecondary().contentDescription = stringResourceProvider.getString(R.string.removeFromMyShows)
            } else {
                (vh.view as ShowHeaderRowView).getMCTASecondary().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bg_button_icon_selector_hero, 0, 0, 0)
                (vh.view as ShowHeaderRowView).getMCTASecondary().contentDescription = stringResourceProvider.getString(R.string.addToMyShows)

            }
        }

        (vh.view as ShowHeaderRowView).getMCTAPrimary().setOnKeyListener(this)
        (vh.view as ShowHeaderRowView).getMCTASecondary().setOnKeyListener(this)
    }

    /**
     * Both the press and the release of D-pad down are consumed so the default focus search never
     * moves focus, and the handler runs on each ACTION_DOWN, including key repeats. Every other
     * key returns false for normal handling.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event != null && event.action == KeyEvent.ACTION_DOWN) {
            mDownHandler?.onNavigateDown()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event != null && event.action == KeyEvent.ACTION_UP) {
            return true
        }
        return false
    }


}
