/*
 * Builds a numeric keypad by inflating a GridLayout of keys, styling each Button and ImageButton
 * child from XML attributes that fall back to resource defaults, and adding the grid as this
 * view's child. Button keys report their label text through keyPressedListener.onKeyPressed, and
 * ImageButton keys report onBackspacePressed. Both calls are skipped while no listener is set. All
 * styling is applied once during construction. Focus changes on every styled key are routed to
 * onFocusChange, which raises the focused key.
 */
package tv.accedo.widget.numerickeyboard

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageButton
import com.quavolor.hayu.R.animator as AnimatorResources
import com.quavolor.hayu.R.color as ColorResources
import com.quavolor.hayu.R.dimen as DimensionResources
import com.quavolor.hayu.R.drawable as DrawableResources
import androidx.core.content.res.ResourcesCompat as FontResources
import com.quavolor.hayu.R.layout as LayoutResources2
import unnamed.PinChangedListener
import com.quavolor.hayu.R.styleable as StyleableResources
import androidx.core.content.ContextCompat as ThemeColors

class NumericKeyboard : FrameLayout, View.OnFocusChangeListener {

    /**
     * Null by default. The click lambdas read this property when a click happens, so a listener
     * assigned after construction still receives events.
     */
    var keyPressedListener: PinChangedListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {

        // These are resource defaults. Each is replaced below only when the attribute set defines
        // the matching attribute.
        var buttonTextSize = resources.getDimension(DimensionResources.buttonTextSize)
        var buttonMinSize = resources.getDimensionPixelSize(DimensionResources.buttonMinSize)
        // On API 23 and later, the colour list is resolved against the context theme. Older
        // versions go through ContextCompat.
        var buttonTextColour = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    this.resources.getColorStateList(ColorResources.keyboard_text_numeric, this.context.theme)
                                else
                                    ThemeColors.getColorStateList(context, ColorResources.keyboard_text_numeric)
        var buttonBackground = DrawableResources.button_background_selector_numeric
        var backspaceIcon = DrawableResources.ic_backspace_black_24dp
        var buttonFontTypeface = Typeface.DEFAULT
        val buttonSpacing = resources.getDimension(DimensionResources.buttonSpacing)

        if (attrs != null) {

            // Both default-style arguments are 0, so no theme default style is consulted,
            // including for the three-argument constructor.
            val attrArray = context.obtainStyledAttributes(attrs, StyleableResources.NumericKeyboard, 0, 0)

            if (attrArray.hasValue(StyleableResources.NumericKeyboard_buttonTextSize))
                buttonTextSize = attrArray.getDimension(StyleableResources.NumericKeyboard_buttonTextSize, buttonTextSize)

            // The spacing is read but not applied to the layout
            if (attrArray.hasValue(StyleableResources.NumericKeyboard_buttonSpacing))
                attrArray.getDimension(StyleableResources.NumericKeyboard_buttonSpacing, buttonSpacing)

            if (attrArray.hasValue(StyleableResources.NumericKeyboard_buttonTextColor))
                // The hasValue check above ensures the attribute is present, which the non-null
                // assertion relies on.
                buttonTextColour = attrArray.getColorStateList(StyleableResources.NumericKeyboard_buttonTextColor)!!

            if (attrArray.hasValue(StyleableResources.NumericKeyboard_buttonBackgroundDrawable))
                buttonBackground = attrArray.getResourceId(StyleableResources.NumericKeyboard_buttonBackgroundDrawable, buttonBackground)

            if (attrArray.hasValue(StyleableResources.NumericKeyboard_backspaceDrawable))
                backspaceIcon = attrArray.getResourceId(StyleableResources.NumericKeyboard_backspaceDrawable, backspaceIcon)

            if (attrArray.hasValue(StyleableResources.NumericKeyboard_buttonMinSize))
                buttonMinSize = attrArray.getDimensionPixelSize(StyleableResources.NumericKeyboard_buttonMinSize, 0)

            // In the layout editor preview, font loading is skipped and keys keep
            // Typeface.DEFAULT. A missing resource id comes back as -1 and also leaves the default
            // in place.
            if (attrArray.hasValue(StyleableResources.NumericKeyboard_buttonTextFont) && !isInEditMode) {
                attrArray.getResourceId(StyleableResources.NumericKeyboard_buttonTextFont, -1).let {
                    if (it >= 0)
                        buttonFontTypeface = FontResources.getFont(context, it)
                }
            }


            attrArray.recycle()
        }

        // The grid is inflated without a parent, so addView below gives it default FrameLayout
        // layout params.
        val layout = FrameLayout.inflate(context, LayoutResources2.sample_numeric_keyboard, null) as GridLayout


        // Only direct children of the grid are inspected. Views nested deeper are left unstyled.
        for (i in 0..layout.childCount - 1) {

            val view = layout.getChildAt(i)

            if (view is Button || view is ImageButton) {

                view.setBackgroundResource(buttonBackground)
                view.minimumHeight = buttonMinSize
                view.minimumWidth = buttonMinSize
                // A fresh animator is loaded for each key rather than one instance being shared.
                view.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, AnimatorResources.anim_selector)

                when(view) {
                    is Button -> {
                        // The text size is set in pixels because getDimension has already
                        // converted the value. For example, 24sp at a density scale of 2 becomes
                        // 48px, and passing it as sp would scale it again.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
                        view.typeface = buttonFontTypeface
                        view.setTextColor(buttonTextColour)
                        // The key sends its label text, so the value reported is whatever text the
                        // layout gives that button.
                        view.setOnClickListener { keyPressedListener?.onKeyPressed(view.text.toString()) }
                        view.setOnFocusChangeListener(this)
                    }
                    is ImageButton -> {
                        view.setImageResource(backspaceIcon)
                        // The backspace icon is tinted with the same colour state list, so it
                        // changes colour on the same states as the digit text.
                        view.imageTintList = buttonTextColour
                        view.setOnClickListener { keyPressedListener?.onBackspacePressed() }
                        view.setOnFocusChangeListener(this)
                    }
                }
            }
        }

        addView(layout)
    }


    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // A focused key gets an elevation of 12 pixels and an unfocused key returns to 0, so the
        // focused key draws above its neighbours.
        view?.elevation = if(hasFocus) 12f else 0f
    }

}
