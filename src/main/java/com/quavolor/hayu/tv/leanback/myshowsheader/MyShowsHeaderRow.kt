package com.quavolor.hayu.tv.leanback.myshowsheader

import androidx.leanback.widget.Row

/**
 * The header row of My Shows: a title line and a message line under it.
 */
class MyShowsHeaderRow(val title: String, val message: String) : Row()
