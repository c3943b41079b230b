package tv.accedo.widget.dotindicator

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quavolor.hayu.R.drawable as DefaultResources

/**
 *
 * This is a similar implementation to [ProgressBar] for buffering/loading
 * operations and can be used to show the loading state in your layout
 *
 * Note: Depends on the `ic_dot` drawable
 */
class DotProgressBar : FrameLayout {
    private lateinit var dotProgressBar: LinearLayout
    private var animator: ValueAnimator? = null
    private var fadeAnimator: ValueAnimator? = null
    /**
     * These initializers run after the FrameLayout constructor, so context is already set here.
     */
    private var dotMargin = dpToPx(4f, context)
    private var dotRadius = dpToPx(6f, context)
    private var dotCount = 3
    private val dotAnimators: MutableList<Animator> = mutableListOf()
    private var durationMs = 900L
    private var minAlpha = 0.2f
    private var maxAlpha = 0.9f

    private var dotDrawable = DefaultResources.ic_dot

    /**
     * [FrameLayout] constructor.
     * @param context The [Context] for this class.
     * @param attrs The [AttributeSet] for this class.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDots()
    }


    /**
     * [FrameLayout] secondary constructor.
     * @param context The [Context] for this class.
     * @param attrs The [AttributeSet] for this class.
     * @param defStyleAttr The style for this class.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initDots()
    }

    /**
     * [FrameLayout] constructor for the DotProgressBar.
     * @param context The [Context] for this class.
     * @param dotRadiusDp The radius of the dot in dp.
     */
    constructor(context: Context, dotRadiusDp: Float) : super(context) {
        // Must run before initDots, which reads dotRadius to size each dot.
        dotRadius = dpToPx(dotRadiusDp, context)
        initDots()
    }

    /**
     * Updates the alpha value for the DotProgressBar.
     * @param view The [View] to be animated.
     * @param animator The [ValueAnimator] object.
     */
    private fun updateAlpha(view: View, animator: ValueAnimator) {
        view.alpha = animator.animatedValue as Float
        view.alpha = (animator.animatedValue as Float)
    }

    /**
     * Plays the fade animation of the dot at the current animated index.
     * @param bar The [DotProgressBar] object.
     * @param animator The [ValueAnimator] object for the animation.
     */
    private fun playDotAnimation(bar: DotProgressBar, animator: ValueAnimator) {
        // The index animator ends each cycle on dotCount, which has no dot, so that value is
        // skipped; any other index outside dotAnimators is ignored by the catch.
        if (animator.animatedValue != bar.dotCount) {
            try {
                val animatedValue = animator.animatedValue as Int
                bar.dotAnimators[animatedValue].start()
            } catch (ignore: IndexOutOfBoundsException) { }
        }
    }

    /**
     * Creates the fade animation for a single dot.
     * @param view The [View] to be animated.
     */
    private fun createFadeAnimator(view: View): Animator {
        if (fadeAnimator != null) return fadeAnimator!!
        return ValueAnimator.ofFloat(maxAlpha, minAlpha)
            .apply {
                addUpdateListener { updateAlpha(view, it) }
                // Each leg of the fade takes durationMs / dotCount, e.g. 900 / 3 = 300 ms from
                // maxAlpha to minAlpha, then REVERSE plays it back once, so one dot's pulse lasts
                // 600 ms.
                duration = (durationMs / dotCount)
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE
                interpolator = LinearInterpolator()
            }
    }

    /**
     * Initializes the dots for the DotProgressBar.
     */
    private fun initDots() {
        // Turns off clipping here and on the inner row so dots are not cut at their parents'
        // bounds.
        clipChildren = false
        clipToPadding = false
        dotProgressBar = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }

            clipChildren = false
            clipToPadding = false
        }
        addView(dotProgressBar)
        // Dot i's fade must sit at index i, since playDotAnimation looks it up by the animated
        // index.
        dotAnimators.clear()

        (1..dotCount).forEach {
            val dot = View(context)
            // Each dot is a square of twice the radius, e.g. 6 dp gives 12 dp.
            LayoutParams(dotRadius * 2, dotRadius * 2).apply {
                setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
                dot.layoutParams = this
            }

            dot.scaleX = 1f
            dot.scaleY = 1f
            dot.setBackgroundResource(dotDrawable)

            dotProgressBar.addView(dot)

            val dotFade = createFadeAnimator(dot)
            dotAnimators.add(dotFade)
        }
        // Cancels any earlier index animator before it is replaced.
        animator?.cancel()
        // Walks the index 0..dotCount over durationMs, so with 3 dots each index holds for about
        // 300 ms, the same as one fade leg, and the pulses overlap in sequence.
        animator = ValueAnimator.ofInt(0, dotCount).apply {
            addUpdateListener { playDotAnimation(this@DotProgressBar, it) }
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = durationMs
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Checks if the animator is running.
     */
    fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }

    /**
     * Starts the DotProgressBar animation.
     */
    fun startAnimation() {
        // Skips start() while running, so the cycle is not restarted from index 0.
        if (!isRunning()) {
            Log.d("DotProgressBar", "Start Animation")
            animator?.start()
        } else {
            Log.d("DotProgressBar", "Animation already running")
        }
    }

    /**
     * Stops the DotProgressBar animation.
     */
    fun stopAnimation() {
        Log.d("DotProgressBar", "Stop Animation")
        animator?.cancel()
    }

    /**
     * Sets the visibility of the DotProgressBar.
     * @param visibility The visibility for the DotProgressBar.
     */
    override fun setVisibility(visibility: Int) {
        // INVISIBLE and GONE both stop the animation.
        if (visibility == VISIBLE) startAnimation()
        else stopAnimation()
        super.setVisibility(visibility)
    }

    companion object {
        /**
         * Helper to convert dp to pixels
         * @param dp value to convert
         * @param context The [Context].
         */
        fun dpToPx(dp: Float, context: Context): Int {
            // Scales by densityDpi / 160 and truncates, e.g. 6 dp at 320 dpi gives 12 px.
            return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        }
    }
}
