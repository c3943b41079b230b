/*
 * Shows a billing progress bar with a date label, a bill label and an indicator line placed at the
 * current progress point. The color from the first styleable attribute, black by default, tints
 * both labels and the bar's progress layer. setProgress treats progress as a percentage of the
 * bar's measured width and moves the labels and indicator to that pixel offset. Measured width is
 * zero before layout, so onSizeChanged reapplies the stored progress once the size is known.
 * Descendant focus is blocked, so the inflated children never take focus.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeCompat
import com.quavolor.hayu.R
import kotlin.math.max
import kotlin.math.min
import androidx.core.graphics.BlendModeColorFilterCompat
import com.quavolor.hayu.R.styleable as Styleables

class SubscriptionPlanProgress(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var dateText: TextView
    private var billText: TextView
    private var billingProgress: ProgressBar
    private var indicatorLine: FrameLayout
    private var freePeriodText: TextView

    private var progress: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_subscription_plan, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        val attributes = context.obtainStyledAttributes(attrs, Styleables.SubscriptionPlanProgress)
        val color = attributes.getColor(0, Color.BLACK)

        dateText = findViewById(R.id.dateText)!!
        billText = findViewById(R.id.billText)!!
        billingProgress = findViewById(R.id.billingProgress)!!
        indicatorLine = findViewById(R.id.indicatorLine)!!
        freePeriodText = findViewById(R.id.freePeriodText)!!
        setColor(color)
        attributes.recycle()
    }

    /**
     * Centres the label on the progress point, clamped so it stays inside the bar. With a 400px
     * bar and an 80px label, a point at 20 gives -20, which is raised to 0. A point at 390 gives
     * 350, which is capped at 400-80=320.
     */
    private fun positionLabel(textView: TextView, progressLeftMargin: Float, progressWidth: Int) {
        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
        val leftMargin = min(
            max(progressLeftMargin - textView.measuredWidth / 2, 0f),
            (progressWidth - textView.measuredWidth).toFloat()
        )
        layoutParams.leftMargin = leftMargin.toInt()
        textView.layoutParams = layoutParams
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // Recomputes offsets with the new measured width, using the last stored progress.
        setProgress(progress)
    }

    fun setColor(@ColorInt color: Int) {
        dateText.setTextColor(color)
        billText.setTextColor(color)
        // The drawable is mutated first so the color filter is not shared with other bars using
        // the same resource. Only the layer with the platform progress id is tinted, and SRC_IN
        // keeps that layer's shape.
        billingProgress.progressDrawable = (billingProgress.progressDrawable.mutate() as LayerDrawable).apply {
            findDrawableByLayerId(android.R.id.progress).colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
        }
    }

    fun setDate(date: String) {
        dateText.text = date
    }

    fun setLabelText(labelText: String) {
        billText.text = labelText
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        val progressWidth = billingProgress.measuredWidth
        // For example, a width of 400 and a progress of 25 give a point at 100px.
        val progressPoint = (progressWidth.toFloat() / 100f) * progress
        billingProgress.isIndeterminate = false
        billingProgress.progress = progress

        positionLabel(dateText, progressPoint, progressWidth)
        positionLabel(billText, progressPoint, progressWidth)

        val label = indicatorLine
        // The indicator offset is clamped to the range 0 to the bar width, so progress outside 0
        // to 100 pins it to one end.
        val indicatorMarginLeft = max(progressPoint, 0f)
        val progressLayoutParams = label.layoutParams as FrameLayout.LayoutParams
        progressLayoutParams.leftMargin = min(indicatorMarginLeft, progressWidth.toFloat()).toInt()
        label.layoutParams = progressLayoutParams
    }

    fun setProgressText(labelBar: String) {
        freePeriodText.text = labelBar
    }
}
