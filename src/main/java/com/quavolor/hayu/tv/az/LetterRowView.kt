/*
 * A linear layout that inflates lb_az_row_view into itself and exposes the row_content horizontal
 * grid as mGridView.
 */
package com.quavolor.hayu.tv.az

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.leanback.widget.HorizontalGridView
import com.quavolor.hayu.R

class LetterRowView : LinearLayout {

    //Underlying grid view
    lateinit var mGridView: HorizontalGridView;

    constructor(context: Context?) : super(context) {
        var layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.lb_az_row_view, this)
        mGridView = findViewById<View>(R.id.row_content) as HorizontalGridView
        // Keeps up to 30 off-screen item views cached so they can be reattached without rebinding.
        mGridView.setItemViewCacheSize(30);
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }
}
