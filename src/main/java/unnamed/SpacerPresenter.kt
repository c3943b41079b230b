/*
 * Builds the cells of the letter row and fills them. onCreateViewHolder makes a focusable, centred
 * LetterTextView that holds a reference back to this presenter. onBindViewHolder then sets the
 * view's text from a CarouselUiModel's title.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.Presenter
import com.quavolor.hayu.R
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.tv.az.LetterTextView

/**
 * Presents the cells of the A-Z letter row: one pill per carousel, showing the carousel's title
 * (its letter).
 */
class SpacerPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val letterView = LetterTextView(parent.context).apply {
            // The view keeps this presenter as its owner.
            presenter = this@SpacerPresenter
            isFocusable = true
            isFocusableInTouchMode = true
            gravity = Gravity.CENTER
            // The height and minimum width are plain numbers, not resources.
            height = 50
            minWidth = 50
            setTextColor(ResourcesCompat.getColorStateList(resources, R.color.text_color_season_selector, null))
            setupAppearance()
        }
        return ViewHolder(letterView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Any other item type leaves the recycled view's earlier text in place, because
        // onUnbindViewHolder does not clear it.
        if (item is CarouselUiModel) {
            (viewHolder.view as LetterTextView).text = item.carouselTitle
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
