package unnamed

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.app.BrandedSupportFragment

/** Shows error information in a fragment. */
class ErrorFragment : BrandedSupportFragment() {
    private var errorFrame: ViewGroup? = null
    private var imageView: ImageView? = null
    private var messageView: TextView? = null
    private var errorCodeView: TextView? = null
    private var button: Button? = null

    /** Returns the drawable to show in the image view.  */
    /** Sets the drawable to show in the image view.  */
    var imageDrawable: Drawable? = null
        set(drawable) {
            field = drawable
            updateImageDrawable()
        }

    /** Background of the error frame; takes precedence over [translucent] when set.  */
    private var backgroundDrawable: Drawable? = null
    private var translucent = true

    /** Returns the message to display.  */
    /** Sets the message to display.  */
    var messageText: CharSequence? = null
        set(text) {
            field = text
            updateMessage()
        }

    /** Returns the error code text.  */
    /** Sets the error code text.  */
    var errorCodeText: CharSequence? = null
        set(text) {
            field = text
            updateErrorCode()
        }

    /** Returns the text to display in the button.  */
    /** Sets the text to display in the button.  */
    var buttonText: String? = null
        set(text) {
            field = text
            updateButton()
        }

    /** Returns the click listener for the button.  */
    /** Sets the click listener to use for the button.  */
    var buttonListener: View.OnClickListener? = null
        set(l) {
            field = l
            updateButton()
        }

    private fun updateBackground() {
        val root = errorFrame ?: return
        val bg = backgroundDrawable
        if (bg != null) {
            root.background = bg
        } else {
            root.setBackgroundColor(
                root.resources.getColor(
                    if (translucent)
                        ColorIds.lb_error_background_color_translucent
                    else
                        ColorIds.lb_error_background_color_opaque
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are already set when the base
        // class attach logic runs.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(LayoutIds3.lb_playback_error_fragment, container, false)
        errorFrame = view.findViewById(ResourceIds3.error_frame)
        // Setters called before the view exists only store their value, because every update
        // method returns early while its view is null. Each update is therefore repeated here once
        // its view is found.
        updateBackground()
        installTitleView(inflater, errorFrame, savedInstanceState)
        imageView = view.findViewById(ResourceIds3.image)
        updateImageDrawable()
        messageView = view.findViewById(ResourceIds3.message)
        errorCodeView = view.findViewById(ResourceIds3.error_code)
        updateErrorCode()
        updateMessage()
        button = view.findViewById(ResourceIds3.button)
        updateButton()

        // When view is created, read font properties and adjust the top margins of message and button.
        val fontMetrics: Paint.FontMetricsInt = getFontMetrics(messageView!!)
        // ascent is negative, so this places the message's baseline, not its top, the dimension
        // below the image. For example, 64 px plus an ascent of -30 gives a top margin of 34.
        // Throws if the fragment has no container.
        val margin: Int = container!!.resources.getDimensionPixelSize(
            DimenIds.lb_error_under_image_baseline_margin
        ) + fontMetrics.ascent
        setTopMargin(messageView!!, margin)
        // descent is positive, so the gap is measured from the message's baseline. For example, 40
        // px minus a descent of 8 gives 32.
        val buttonMargin: Int = container.resources.getDimensionPixelSize(
            DimenIds.lb_error_under_message_baseline_margin
        ) - fontMetrics.descent
        setTopMargin(button!!, buttonMargin)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Throws if onCreateView has not set errorFrame.
        errorFrame!!.requestFocus()
    }

    private fun updateImageDrawable() {
        val image = imageView ?: return
        image.setImageDrawable(imageDrawable)
        // GONE rather than INVISIBLE, so a missing image takes up no space in the layout.
        image.visibility = if (imageDrawable == null) View.GONE else View.VISIBLE
    }

    private fun updateMessage() {
        val message = messageView ?: return
        message.text = messageText
        message.visibility = if (TextUtils.isEmpty(messageText)) View.GONE else View.VISIBLE
    }

    private fun updateErrorCode() {
        val errorCode = errorCodeView ?: return
        errorCode.text = errorCodeText
        errorCode.visibility = if (TextUtils.isEmpty(errorCodeText)) View.GONE else View.VISIBLE
    }

    private fun updateButton() {
        val button = button ?: return
        button.text = buttonText
        button.setOnClickListener(buttonListener)
        button.visibility = if (TextUtils.isEmpty(buttonText)) View.GONE else View.VISIBLE
        // The button takes focus on every update, including while it is GONE.
        button.requestFocus()
    }

    companion object {
        /** Sets the top margin of the TextView to [topMargin]. */
        private fun setTopMargin(textView: TextView, topMargin: Int) {
            // Throws ClassCastException unless the parent layout supplies MarginLayoutParams.
            val params = textView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
            // Assigning the params back makes the view lay itself out again with the new margin.
            textView.layoutParams = params
        }

        /** Returns a font metrics for given TextView with its text size and type face assigned.  */
        private fun getFontMetrics(textView: TextView): Paint.FontMetricsInt {
            // Copying the view's text size and typeface makes these metrics match the rendered
            // text.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textView.textSize
            paint.typeface = textView.typeface
            return paint.fontMetricsInt
        }
    }
}
