/*
 * A text view for one row entry that shows its text in capitals on a selector background. On
 * request it also takes a state-driven animation and a pill-shaped outline it is clipped to.
 */
package com.quavolor.hayu.tv.az

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.quavolor.hayu.R
import unnamed.Logger2

@SuppressLint("AppCompatCustomView")
class LetterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextView(context, attrs, defStyleAttr) {

    var presenter: Presenter? = null

    /**
     * Caps and background apply to every instance. The outline styling waits for setupAppearance.
     */
    init {
        isAllCaps = true
        background = ContextCompat.getDrawable(context, R.drawable.bg_az_button_selector)
    }

    /**
     * Must be called explicitly. The outline is a rounded rectangle with radius half the current
     * height, so a 40 px tall view gets 20 px ends, a full pill. clipToOutline clips drawing to
     * that shape.
     */
    fun setupAppearance() {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.xml.az_anim_selector)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                Logger2.log("getOutline")
                outline?.setRoundRect(0, 0, this@LetterTextView.width, this@LetterTextView.height, (this@LetterTextView.height / 2).toFloat())
            }
        }
        clipToOutline = true
    }

}
