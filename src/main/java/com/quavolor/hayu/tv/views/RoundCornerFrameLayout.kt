/*
 * Clips its children to a rounded rectangle and zooms itself when it gains or loses focus. The
 * radius comes from the first styleable attribute and defaults to 10dp. Each dispatchDraw clips
 * the canvas to a path with that radius before the children draw. An internal focus listener runs
 * the scale animations and changes elevation, then forwards the event to focusChangeListener.
 * Callers must use that property rather than onFocusChangeListener, because setting the latter
 * replaces the animation handler.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.quavolor.hayu.R
import com.quavolor.hayu.R.styleable as Styleables

/**
 * This component provides true FrameLayout with rounded corners
 */
class RoundCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Setting the radius invalidates the view, so the new clip applies on the next draw.
     */
    var radius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var focusChangeListener: OnFocusChangeListener? = null

    init {
        setupAttributes(attrs)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // The view starts flat at z 0 and elevation 1; gaining focus raises these to 6 and 3, and
        // losing focus restores them.
        z = 0f
        elevation = 1f
        this.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            animateOnFocusChange(this, v, hasFocus)
        }
        isFocusable = true
    }

    private fun animateOnFocusChange(v: RoundCornerFrameLayout, view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            //Zoom in
            val scaleAnimation =  AnimationUtils.loadAnimation(view?.context,R.anim.scale_in_az)
            view?.startAnimation(scaleAnimation)
            view?.elevation = 3f
            view?.z = 6f
            // fillAfter keeps the scaled state once the animation ends instead of snapping back.
            scaleAnimation.fillAfter = true
        } else {
            //Zoom out
            val scaleAnimation = AnimationUtils.loadAnimation(view?.context,R.anim.scale_out_az)
            view?.startAnimation(scaleAnimation)
            view?.elevation = 1f
            view?.z = 0f
            scaleAnimation.fillAfter = true
        }
        //Forward the focus change to the external listener, if one is set
        v.focusChangeListener?.onFocusChange(view, hasFocus)
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    private fun setupAttributes(attributeSet: AttributeSet?) {
        val attrs = context.obtainStyledAttributes(attributeSet, Styleables.RoundCornerFrameLayout)
        // Index 0 is the first attribute of the styleable array. When it is absent, the radius is
        // 10dp in pixels, e.g. 27.5px at a density of 2.75.
        radius = attrs.getDimension(0, dpToPx(10f))
        attrs.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The save count lets the clip be undone after the children draw, so it does not affect
        // anything drawn later on this canvas.
        val count = canvas.save()

        val path = Path()
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // The eight values are x and y radii for the four corners, so every corner gets the same
        // circular radius.
        val corners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        path.addRoundRect(rect, corners, Path.Direction.CW)
        canvas.clipPath(path)

        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }
}
