package com.quavolor.hayu.tv.leanback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Leanback's rows fragment shown in a screen's own layout. The layout holds the rows grid as a
 * VerticalGridView with the id container_list, where leanback looks for it.
 */
abstract class RowsSupportFragment : androidx.leanback.app.RowsSupportFragment() {

    /** The layout of this screen. */
    abstract fun getRowScreenLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Leanback inflates its own rows layout; this inflater hands it the screen's layout instead.
        val screenInflater: LayoutInflater = object : LayoutInflater(inflater, inflater.context) {
            override fun cloneInContext(newContext: Context): LayoutInflater {
                return inflater.cloneInContext(newContext)
            }

            override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
                return inflater.inflate(getRowScreenLayout(), root, attachToRoot)
            }
        }
        return super.onCreateView(screenInflater, container, savedInstanceState)
    }
}
