/*
 * Scales its image uniformly from the top-left corner with a matrix, so the image covers the view
 * and any overflow is cut off at the right or bottom. The matrix is recomputed in setFrame and
 * again after each layout.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initScaleType()
    }

    constructor(context: Context, attrs: AttributeSet, int: Int) : super(context, attrs, int) {
        initScaleType()
    }

    private fun initScaleType() {
        // The image matrix only takes effect with the MATRIX scale type.
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun updateImageMatrix() {
        // With no drawable there is nothing to scale, and the matrix is left unchanged.
        val drawable = drawable ?: return
        val matrix: Matrix = imageMatrix
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom

        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight

        val scaleWidth = viewWidth.toFloat() / drawableWidth
        val scaleHeight = viewHeight.toFloat() / drawableHeight
        // Picks the scale that makes the image cover the view. A 200x100 image in a 100x100 view
        // gives 20000 > 10000, so scaleHeight 1.0 is used and 100px of width overflows. No
        // translation is set, so the image stays anchored at the top-left.
        val scale = if (drawableWidth * viewHeight > drawableHeight * viewWidth) scaleHeight else scaleWidth
        matrix.setScale(scale, scale)
        imageMatrix = matrix
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateImageMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        updateImageMatrix()
        return super.setFrame(l, t, r, b)
    }
}
