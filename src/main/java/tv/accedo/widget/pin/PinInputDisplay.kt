/*
 * Shows a row of EditText boxes, one per expected digit, that mirrors a PIN as digits are added,
 * removed or cleared. init reads the attributes and builds the row once. After that, addDigit,
 * deleteLastDigit and clear keep the pin string and the box text in step, and they mark the box at
 * index pin.length as selected because it is the next slot to fill. Each change reports
 * isPinComplete to pinChangedListener. init must finish before any other method runs, because
 * inputContainer is lateinit and is assigned only there.
 */
package tv.accedo.widget.pin

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.leanback.widget.BrowseFrameLayout
import com.quavolor.hayu.R.dimen as DimensionResources2
import com.quavolor.hayu.R.drawable as DrawableResources2
import androidx.core.content.res.ResourcesCompat as FontResources
import unnamed.KeyPressedListener
import com.quavolor.hayu.R.layout as LayoutResources
import com.quavolor.hayu.R.styleable as StyleableResources2

class PinInputDisplay : BrowseFrameLayout {

    private lateinit var inputContainer: ViewGroup

    var pinChangedListener: KeyPressedListener? = null

    /**
     * Holds the digits entered so far. Its length stays between 0 and pinLength, and only the
     * methods below change it.
     */
    var pin = ""
        private set

    /**
     * This is the number of boxes. It is fixed once init has built the row.
     */
    private var pinLength = 4
    /**
     * These style fields are read only in init. Assigning them later does not restyle boxes that
     * already exist.
     */
    var typeface: Typeface? = Typeface.DEFAULT
    var textSize = resources.getDimension(DimensionResources2.textSize)
    var inputSize =  resources.getDimensionPixelSize(DimensionResources2.boxSize)
    var inputSpacing =  resources.getDimensionPixelSize(DimensionResources2.boxSpacing)
    var inputBackground = DrawableResources2.input_background_normal
    var textColour: Int = Color.BLACK

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {

        if (attrs != null) {

            // The constructor's defStyle is passed as the default style attribute, so a theme
            // style can supply values that the XML omits.
            val attrArray =
                context.obtainStyledAttributes(attrs, StyleableResources2.PinInputDisplay, defStyle, 0)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_numberOfInputs))
                // For example, numberOfInputs of 6 builds six boxes, and the PIN is complete after
                // six digits.
                pinLength = attrArray.getInt(StyleableResources2.PinInputDisplay_numberOfInputs, 4)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_textSize))
                textSize = attrArray.getDimension(StyleableResources2.PinInputDisplay_textSize, textSize)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_textColor))
                textColour = attrArray.getColor(StyleableResources2.PinInputDisplay_textColor, Color.BLACK)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_inputSize))
                 inputSize = attrArray.getDimensionPixelSize(StyleableResources2.PinInputDisplay_inputSize, inputSize)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_inputSpacing))
                inputSpacing = attrArray.getDimensionPixelSize(StyleableResources2.PinInputDisplay_inputSpacing, inputSpacing)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_inputDrawable))
                inputBackground = attrArray.getResourceId(StyleableResources2.PinInputDisplay_inputDrawable, DrawableResources2.input_background_normal)

            if (attrArray.hasValue(StyleableResources2.PinInputDisplay_textFont) && !isInEditMode) {

                attrArray.getResourceId(StyleableResources2.PinInputDisplay_textFont, -1).let {
                    if (it >= 0)
                        typeface = FontResources.getFont(context, it)
                }
            }

            attrArray.recycle()
        }


        inputContainer =
            FrameLayout.inflate(context, LayoutResources.layout, null) as LinearLayout

        // Box n gets id n, so the box at child index i - 1 has id i.
        for (i in 1..pinLength) {

            val view = FrameLayout.inflate(context, LayoutResources.input, null) as EditText
            view.id = i
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            view.typeface = typeface
            view.setTextColor(textColour)
            view.setBackgroundResource(inputBackground)
            inputContainer.addView(view)
            // The size is set after addView because an EditText inflated without a parent has no
            // layout params until the LinearLayout generates them.
            view.layoutParams.height = inputSize
            view.layoutParams.width = inputSize

            // Spacing is added only between boxes. With 4 boxes, the first three get a trailing
            // margin and the last gets none.
            if (i < pinLength) {
                (view.layoutParams as LinearLayout.LayoutParams).marginEnd = inputSpacing
            }
        }

        // The pin is still empty here, so this selects the first box. This relies on pinLength
        // being at least 1.
        val selectedView = inputContainer.getChildAt(pin.length) as EditText
        selectedView.isSelected = true

        addView(inputContainer)
    }

    /**
     * Digits are ignored once the PIN is full. For example, with pinLength 4 and pin "12", digit 3
     * fills box 2, pin becomes "123" and box 3 is selected. The fourth digit then fills box 3 and
     * no box is selected.
     */
    fun addDigit(digit: Char) {
        if (pin.length < pinLength) {
            (inputContainer.getChildAt(pin.length) as EditText).let {
                it.setText(digit.toString())
                pin += digit
                it.isSelected = false
            }
            if (pin.length < pinLength) {
                val selectedView = inputContainer.getChildAt(pin.length) as EditText
                selectedView.isSelected = true
            }
            // The listener is called after every accepted digit, with false until the last box is
            // filled.
            pinChangedListener?.onPinChanged(isPinComplete())
        }
    }

    /**
     * Empties every box, resets the pin and moves the selection back to the first box. Box
     * backgrounds are left unchanged.
     */
    fun clear() {
        for (i in 1..pinLength) {
            (inputContainer.getChildAt(i - 1) as EditText).let {
                it.setText(null)
                it.isSelected = false
                pin = ""
            }
        }
        val selectedView = inputContainer.getChildAt(pin.length) as EditText
        selectedView.isSelected = true
        pinChangedListener?.onPinChanged(isPinComplete())
    }

    /**
     * Does nothing on an empty pin, including not calling the listener. For example, with
     * pinLength 4, "123" becomes "12": box 2 is emptied, box 3 is deselected and box 2 is
     * selected. When "1" becomes "", box 1 is deselected (the safe cast tolerates a one-box row)
     * and box 0 is selected.
     */
    fun deleteLastDigit() {

        if (pin.length > 0) {
            (inputContainer.getChildAt(pin.length - 1) as EditText).let {
                it.isSelected = false
                it.setText(null)
                pin = pin.substring(0, pin.length - 1)
            }

            if (pin.length > 0) {
                if (pin.length < pinLength - 1) {
                    (inputContainer.getChildAt(pin.length + 1) as EditText).let {
                        it.isSelected = false
                    }
                } else {
                    (inputContainer.getChildAt(pin.length) as EditText).let { it -> it.isSelected = false }
                }
            } else {
                (inputContainer.getChildAt(pin.length + 1) as? EditText)?.let { it -> it.isSelected = false }
                (inputContainer.getChildAt(pin.length) as EditText).let { it -> it.isSelected = true }
            }

            // This always holds after a removal, so the freed box becomes the selected slot.
            if (pin.length < pinLength) {
                (inputContainer.getChildAt(pin.length) as EditText).let { it -> it.isSelected = true }
            }

            pinChangedListener?.onPinChanged(isPinComplete())
        }
    }

    /**
     * The PIN is complete only when it holds exactly pinLength digits.
     */
    fun isPinComplete(): Boolean = pin.length == pinLength

    /**
     * Replaces the background of every box. The pin and the box text are left as they are, and
     * clear does not restore inputBackground.
     */
    fun setErrorBackground(drawableResId: Int) {
        for (i in 1..pinLength) {
            (inputContainer.getChildAt(i - 1) as EditText).setBackgroundResource(drawableResId)
        }
    }

}
