/*
 * Presents TV season buttons whose text and width depend on selection. onCreateViewHolder builds a
 * focusable LetterTextView, and onBindViewHolder fills it from a CarouselUiModel or
 * SeasonItemModel, storing the season model in the view tag. updateSelected and updateLabel read
 * that tag to switch between a wide uppercase "season label plus number" form at width 200 and a
 * bare number at width 80. selectedSeasonId decides which season is drawn selected on bind, and
 * unbinding resets the view to the compact form.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.Presenter
import com.quavolor.hayu.R
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.data.SeasonItemModel
import com.quavolor.hayu.tv.az.LetterTextView
import java.util.Locale

/**
 * selectedSeasonId is mutable, but only later binds compare against a new value.
 */
class SeasonPresenter(
    var selectedSeasonId: String,
    private val stringResourceProvider: StringResourceProvider
) : Presenter() {

    class SeasonViewHolder(
        view: View,
        private val stringResourceProvider: StringResourceProvider
    ) : ViewHolder(view) {
        /**
         * Sets the selected state and the matching label form; for season 3 selected it shows the
         * label text, a space and 3 in uppercase at width 200, otherwise just 3 at width 80.
         */
        fun updateSelected(selected: Boolean) {
            view.isSelected = selected
            if (selected) {
                (view as TextView).text = "${stringResourceProvider.getString(R.string.showPageSeasonLabel)} ${(view.tag as SeasonItemModel).number}".uppercase(
                    Locale.getDefault()
                )
                (view as TextView).setWidth(200)
            } else {
                (view as TextView).text = (view.tag as SeasonItemModel).number
                (view as TextView).setWidth(80)
            }
        }

        fun onSelectedChanged(selected: Boolean) {
        }
    }

    /**
     * The view can only be built when parent has a context; otherwise the null assertion on return
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): SeasonViewHolder {
        val textView = parent?.context?.let { LetterTextView(it) }.apply {
            // Gives the view a back reference to this presenter.
            this?.presenter = this@SeasonPresenter
            this?.isFocusable = true
            this?.isFocusableInTouchMode = true
            this?.setBackgroundResource(R.drawable.bg_az_button_selector)
            this?.setHeight(50)
            this?.setWidth(80)
            this?.setGravity(Gravity.CENTER)
        }
        return SeasonViewHolder(textView!!, stringResourceProvider)
    }

    /**
     * The background is set again on every bind, including for null items, before any content is
     * filled in.
     */
    override fun onBindViewHolder(holder: ViewHolder?, item: Any?) {
        val seasonHolder = holder as SeasonViewHolder
        with(seasonHolder.view) {
            this?.setBackgroundResource(R.drawable.bg_az_button_selector)
        }
        if (item != null) {
            val typeFace =
                ResourcesCompat.getFont(seasonHolder.view.context, R.font.gotham_ultra)
            with(seasonHolder.view as LetterTextView) {
                this.typeface = typeFace
                applyTextColor(this)
                if (item is CarouselUiModel) {
                    this.text = item.carouselTitle
                } else if (item is SeasonItemModel) {
                    this.text = item.number
                    // The tag holds the season model that updateSelected and updateLabel read
                    // back.
                    this.tag = item
                    // The selected state comes only from comparing the item id with
                    // selectedSeasonId.
                    seasonHolder.updateSelected(item.id == selectedSeasonId)
                    // Each bind assigns a freshly generated view id.
                    this.id = View.generateViewId()
                }
                // Focus changes go through handleFocusChange so the label is refreshed whenever
                // focus enters or leaves.
                this.setOnFocusChangeListener { view, hasFocus ->
                    handleFocusChange(
                        holder,
                        this@SeasonPresenter,
                        this,
                        view,
                        hasFocus
                    )
                }
                this.setupAppearance()
            }
        }
    }

    private fun handleFocusChange(
        holder: ViewHolder,
        presenter: SeasonPresenter,
        view: LetterTextView,
        focusedView: View,
        hasFocus: Boolean
    ) {
        (holder as SeasonViewHolder).onSelectedChanged(hasFocus)
        // Label form follows the view's selected state, not the focus flag.
        presenter.updateLabel(focusedView, view)
    }

    /**
     * The focused view's selected state picks the form: wide label at width 200 or bare number at
     * width 80.
     */
    private fun updateLabel(focusedView: View, view: LetterTextView) {
        if (focusedView.isSelected) {
            view.setWidth(200)
            val seasonNumber =
                "${stringResourceProvider.getString(R.string.showPageSeasonLabel)} ${(focusedView.tag as SeasonItemModel).number}".uppercase(
                    Locale.getDefault()
                )
            (focusedView as TextView).text = seasonNumber
        } else {
            view.text = (focusedView.tag as SeasonItemModel).number
            view.setWidth(80)
        }
    }

    /**
     * The color comes from a color state list, so it can change with view state.
     */
    private fun applyTextColor(view: LetterTextView) {
        view.setTextColor(
            ResourcesCompat.getColorStateList(
                view.resources,
                R.color.text_color_season_selector,
                null
            )
        )
    }

    /**
     * Unbinding forces the compact, unselected form so a recycled view does not keep a wide label.
     */
    override fun onUnbindViewHolder(holder: ViewHolder?) {
        with(holder as SeasonViewHolder) {
            onSelectedChanged(false)
            updateSelected(false)
        }
    }
}
