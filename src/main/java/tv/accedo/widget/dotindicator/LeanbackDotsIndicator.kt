/*
 * Draws a row or column of at most three dots that track the selected position of a Leanback
 * HorizontalGridView. attachGridView stores the grid, builds the dots from its adapter count,
 * registers a selection listener and syncs the current position. Every later selection then flows
 * through onPositionSelected into animateDotSelection. When the adapter has more than three items,
 * the dots stand for first, middle and last, so selectedIndex is a dot index, not an adapter
 * position. The four animators are inflated once in init and re-targeted at whichever dot changes;
 * the instant copies are used when dots are first added.
 */
package tv.accedo.widget.dotindicator

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import com.quavolor.hayu.R.animator as AnimatorResources
import com.quavolor.hayu.R.drawable as DefaultResources
import com.quavolor.hayu.R.styleable as DotsIndicatorStyleable
import androidx.leanback.widget.OnChildViewHolderSelectedListener as OnChildSelectedListener
import kotlin.math.abs

class LeanbackDotsIndicator(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Sizes are in pixels; -1 means unset until init replaces any negative value with the 5dp
     * default.
     */
    private var dotMargin = -1
    private var dotWidth = -1
    private var dotHeight = -1
    /**
     * Index of the highlighted dot (0 to 2), or -1 when none; animateDotSelection reads it to find
     * the dot that loses the highlight.
     */
    private var selectedIndex = -1
    /**
     * Number of dots currently built, capped at 3; -1 after the dots are cleared or when the
     * adapter is empty.
     */
    private var dotCount = -1

    private var gridView: HorizontalGridView? = null

    /**
     * Both the selected and the selected-and-positioned callbacks forward the position, so
     * onPositionSelected can run twice for one move.
     */
    private val selectionListener = object : OnChildSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            super.onChildViewHolderSelected(parent, child, position, subposition)

            onPositionSelected(position)
        }

        override fun onChildViewHolderSelectedAndPositioned(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition)

            onPositionSelected(position)
        }
    }

    /**
     * A zero reverse animator id means the forward animator is played backwards instead; a zero
     * dotTint means drawables are used untinted.
     */
    private var animatorResId = 0
    private var animatorReverseResId = 0
    private var selectedDrawableResId = 0
    private var unselectedDrawableResId = 0
    private var dotTint = 0

    /**
     * Selected animators run forward on the newly highlighted dot, and unselected ones run in
     * reverse on the dot losing the highlight.
     */
    private var selectedAnimator: Animator
    private var selectedInstantAnimator: Animator
    private var unselectedAnimator: Animator
    private var unselectedInstantAnimator: Animator
    private var selectedDrawable = 0
    private var unselectedDrawable = 0

    init {
        var typedArray = context.obtainStyledAttributes(attrs, DotsIndicatorStyleable.LeanbackDotsIndicator)

        val default = DefaultResources.pager_indicator_selected

        var orientation = -1
        var gravity = -1

        try {
            dotWidth = typedArray.getDimensionPixelSize(DotsIndicatorStyleable.LeanbackDotsIndicator_dots_width, -1)
            dotHeight = typedArray.getDimensionPixelSize(DotsIndicatorStyleable.LeanbackDotsIndicator_dots_height, -1)
            dotMargin = typedArray.getDimensionPixelSize(DotsIndicatorStyleable.LeanbackDotsIndicator_dots_margin, -1)

            orientation = typedArray.getInt(DotsIndicatorStyleable.LeanbackDotsIndicator_dot_orientation, -1)
            gravity = typedArray.getInt(DotsIndicatorStyleable.LeanbackDotsIndicator_dot_gravity, -1)

            animatorResId = typedArray.getResourceId(DotsIndicatorStyleable.LeanbackDotsIndicator_dot_animator, AnimatorResources.scale_with_alpha)
            animatorReverseResId = typedArray.getResourceId(DotsIndicatorStyleable.LeanbackDotsIndicator_dot_animator_reverse, 0)

            selectedDrawableResId = typedArray.getResourceId(DotsIndicatorStyleable.LeanbackDotsIndicator_dot_drawable, default)
            unselectedDrawableResId = typedArray.getResourceId(DotsIndicatorStyleable.LeanbackDotsIndicator_dots_drawable_unselected, selectedDrawableResId)

            dotTint = typedArray.getColor(DotsIndicatorStyleable.LeanbackDotsIndicator_dots_tint, 0)

        } finally {
            typedArray.recycle()
        }

        // Converts 5dp to pixels and rounds to nearest, e.g. density 1.5 gives 7.5 + 0.5 = 8 px.
        val defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).let { it + 0.5f }.toInt()

        if (dotWidth < 0)
            dotWidth = defaultSize

        if (dotHeight < 0)
            dotHeight = defaultSize

        if (dotMargin < 0)
            dotMargin = defaultSize

        selectedAnimator = createAnimatorOut()
        // Zero-duration copies make a dot jump straight to the animator's end state.
        selectedInstantAnimator = createAnimatorOut().also { it.duration = 0 }
        unselectedAnimator = createAnimatorIn()
        unselectedInstantAnimator = createAnimatorIn().also { it.duration = 0 }

        selectedDrawable = selectedDrawableResId.takeUnless { it == 0 } ?: default
        // A missing unselected drawable falls back to the selected one, so both states can share
        // one shape.
        unselectedDrawable = unselectedDrawableResId.takeUnless { it == 0 } ?: selectedDrawableResId

        // Attribute value 1 selects vertical; anything else, including the -1 default, is
        // horizontal.
        val dotsOrientation = if (orientation == 1) {
            VERTICAL
        } else {
            HORIZONTAL
        }

        setOrientation(dotsOrientation)
        // Unset gravity (-1) centres the dots.
        setGravity(if (gravity < 0) Gravity.CENTER else gravity)
    }

    /**
     * Adds one dot view sized dotWidth by dotHeight, with margins on both sides along the layout
     * axis, so neighbouring dots sit 2 * dotMargin apart. The animator is shared between dots, so
     * a running one is stopped before it is re-targeted at the new view.
     */
    private fun addDot(dotsOrientation: Int, drawableResId: Int, animator: Animator) {
        if (animator.isRunning) {
            animator.end()
            animator.cancel()
        }

        val dot = View(context)

        val drawable = ContextCompat.getDrawable(context, drawableResId)
        dot.background = if (dotTint != 0) drawable?.let { tintDrawable(it, dotTint) } else drawable

        addView(dot, dotWidth, dotHeight)

        val params = dot.layoutParams as LinearLayout.LayoutParams

        if (dotsOrientation == HORIZONTAL) {
            params.rightMargin = dotMargin
            params.leftMargin = dotMargin
        } else {
            params.bottomMargin = dotMargin
            params.topMargin = dotMargin
        }

        dot.layoutParams = params

        animator.setTarget(dot)
        animator.start()
    }

    /**
     * Without a reverse resource, the forward animator is reused with ReverseInterpolator so its
     * fraction runs from 1 to 0.
     */
    private fun createAnimatorIn(): Animator {
        return if (animatorReverseResId == 0) {
            AnimatorInflater.loadAnimator(context, animatorResId).apply {
                interpolator = ReverseInterpolator()
            }
        } else
            AnimatorInflater.loadAnimator(context, animatorReverseResId)
    }

    private fun createAnimatorOut(): Animator {
        return AnimatorInflater.loadAnimator(context, animatorResId)
    }

    /**
     * Rebuilds the dots from scratch and requires gridView to be set. An adapter count of 10 gives
     * 3 dots and a count of 2 gives 2. A missing adapter or a zero count leaves no dots, with
     * dotCount at -1.
     */
    private fun createDots() {
        removeAllViews()
        dotCount = -1

        val dots = gridView!!.adapter?.itemCount?.takeIf { count -> count > 0 } ?: return

        val count = if (dots >= 3) 3 else dots

        dotCount = count

        addDots(count)
    }

    /**
     * Each dot takes its drawable and instant animator from whether getSelectedDotState matches
     * its index, so the initial highlight appears without a visible animation.
     */
    private fun addDots(count: Int) {
        if (count <= 0)
            return

        var i = 0
        while (true) {
            val drawableResId = if (getSelectedDotState() == i) selectedDrawable else unselectedDrawable
            val animator = if (getSelectedDotState() == i) selectedInstantAnimator else unselectedInstantAnimator

            addDot(getOrientation(), drawableResId, animator)

            if (++i >= count) break
        }
    }

    /**
     * Maps the grid's selection to a dot index: the last item of a list of at least 3 maps to 2,
     * the first item to 0, and anything else to 1. For 10 items, position 9 gives 2 and position 4
     * gives 1. A missing grid, or any exception such as one from a missing adapter, yields -1 so
     * no dot matches.
     */
    @SuppressLint("RestrictedApi")
    private fun getSelectedDotState(): Int = try {
        gridView
            ?.let { gridView ->
                val selectedPosition = gridView.selectedPosition
                val adapterCount = gridView.adapter!!.itemCount

                when {
                    selectedPosition == adapterCount - 1 && gridView.adapter!!.itemCount >= 3 -> 2
                    gridView.selectedPosition == 0 -> 0
                    else -> 1
                }
            }
    } catch (ignored: Exception) {
        null
    }.let { state -> state ?: -1 }

    /**
     * Both animators are stopped first so a quick second selection does not leave one half-way.
     * This must run before selectedIndex is updated, because it uses the old value to find the dot
     * to unselect. Indexes past the last child give null and are skipped. Backgrounds set here are
     * untinted; updateDotDrawables applies the tint.
     */
    private fun animateDotSelection(index: Int) {
        if (unselectedAnimator.isRunning) {
            unselectedAnimator.end()
            unselectedAnimator.cancel()
        }

        if (selectedAnimator.isRunning) {
            selectedAnimator.end()
            selectedAnimator.cancel()
        }

        val unselectedDot = if (selectedIndex >= 0) getChildAt(selectedIndex) else null

        unselectedDot?.run {
            setBackgroundResource(unselectedDrawable)

            unselectedAnimator.setTarget(this)

            unselectedAnimator.start()
        }

        getChildAt(index)?.run {
            setBackgroundResource(selectedDrawable)

            selectedAnimator.setTarget(this)

            selectedAnimator.start()
        }
    }

    /**
     * Re-applies the drawable for each dot from its current selection state, tinted when dotTint
     * is nonzero; an IllegalStateException for one dot skips only that dot.
     */
    private fun updateDotDrawables() {
        if (dotCount <= 0)
            return

        var i = 0
        while (true) {
            try {
                val dot = getChildAt(i)
                val drawableResId = if (getSelectedDotState() == i) selectedDrawable else unselectedDrawable

                val drawable = ContextCompat.getDrawable(context, drawableResId)
                dot.background = if (dotTint != 0) drawable?.let { tintDrawable(it, dotTint) } else drawable
            } catch (ignored: IllegalStateException) {
            }

            if (++i >= dotCount) break
        }
    }

    /**
     * A null grid, or one without an adapter, is stored but builds nothing.
     */
    fun attachGridView(gridView: HorizontalGridView?) {
        this.gridView = gridView

        gridView?.run {
            adapter?.let {
                // Cleared so the first onPositionSelected does not try to unselect a dot left over
                // from an earlier grid.
                selectedIndex = -1

                createDots()

                // Removing before adding keeps a single registration when the same grid is
                // attached again.
                this.removeOnChildViewHolderSelectedListener(selectionListener)
                this.addOnChildViewHolderSelectedListener(selectionListener)

                onPositionSelected(selectedPosition)

                // Runs after the selection animation so the dots end up with tinted drawables.
                updateDotDrawables()
            }
        }
    }

    /**
     * Translates an adapter position to a dot index and animates the change. With no more items
     * than dots, the position is the dot index. Otherwise the first and last items map to dots 0
     * and 2, and every other item maps to dot 1. Moving between middle items, e.g. from 3 to 4 in
     * a list of 10, keeps dot 1 and starts no animation. An empty or missing adapter returns
     * without touching selectedIndex.
     */
    fun onPositionSelected(position: Int) {
        val adapterCountItems = gridView?.adapter?.itemCount ?: 0

        if (adapterCountItems <= 0)
            return

        var index = position

        gridView?.adapter?.itemCount?.let { indicatorsSize ->
            if (indicatorsSize <= dotCount) {
                animateDotSelection(index)
            } else {
                if (index == indicatorsSize - 1) {
                    index = 2
                    animateDotSelection(index)
                } else if (index == 0) {
                    index = 0
                    animateDotSelection(index)
                } else {
                    if (selectedIndex != 1) {
                        index = 1
                        animateDotSelection(index)
                    } else
                        index = selectedIndex
                }
            }
        }

        selectedIndex = index
    }

    fun setDotDrawables(selectedDrawableResId: Int, unselectedDrawableResId: Int) {
        this.selectedDrawableResId = selectedDrawableResId
        this.unselectedDrawableResId = unselectedDrawableResId

        // A zero selected id falls back to the built-in drawable, and a zero unselected id falls
        // back to the selected argument.
        selectedDrawable = selectedDrawableResId.takeUnless { it == 0 } ?: DefaultResources.pager_indicator_selected
        unselectedDrawable = unselectedDrawableResId.takeUnless { it == 0 } ?: selectedDrawableResId

        updateDotDrawables()
    }

    /**
     * Tints the given drawable with the given color
     *
     * It will wrap the drawable, use the return value instead of the given drawable.
     */
    fun tintDrawable(drawable: Drawable, color: Int): Drawable =
        drawable
            .let { drawable -> DrawableCompat.wrap(drawable) }
            .apply { DrawableCompat.setTint(this, color) }

    /**
     * Setting 0 turns tinting off for drawables applied afterwards.
     */
    fun setDotTint(@ColorInt newDotTint: Int) {
        dotTint = newDotTint
        updateDotDrawables()
    }

    /**
     * Resolves the colour resource and applies it through setDotTint.
     */
    fun setDotTintRes(@ColorRes res: Int) {
        setDotTint(ContextCompat.getColor(context, res))
    }

    /**
     * Maps fraction t to |1 - t|, so 0 gives 1, 0.25 gives 0.75 and 1 gives 0, which plays an
     * animator backwards.
     */
    private inner class ReverseInterpolator : Interpolator {
        override fun getInterpolation(value: Float): Float {
            return abs(1.0f - value)
        }
    }

    companion object {

        /**
         * Used by addDot to decide whether margins go left/right or top/bottom.
         */
        private const val HORIZONTAL = LinearLayout.HORIZONTAL
    }
}
