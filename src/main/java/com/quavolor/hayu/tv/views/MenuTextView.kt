/*
 * A checked text view for menu rows that can show a tinted drawable at its left edge. It can also
 * move focus elsewhere: once menuFocusListener is set, an upward focus request goes to that
 * listener and all other requests follow normal focus handling.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.MenuFocusListener
import unnamed.resolveColor

/**
 * CheckedTextView that hands an upward focus move to [menuFocusListener] when one is set.
 */
class MenuTextView(context: Context, attrs: AttributeSet?) : AppCompatCheckedTextView(context, attrs) {

    var menuFocusListener: MenuFocusListener? = null

    /**
     * The tint is applied to the passed drawable itself. The drawable is then placed as the left
     * compound drawable at its intrinsic size.
     */
    fun setTintedStartDrawable(image: Drawable, @ColorRes color: Int) {
        DrawableCompat.setTint(image, context.resolveColor(color))
        this.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (direction == View.FOCUS_UP && menuFocusListener != null) {
            menuFocusListener?.focusMainMenu()
            // Returning true reports the request as handled even though this view does not take
            // focus.
            return true
        }
        return super.requestFocus(direction, previouslyFocusedRect)
    }
}
