package com.quavolor.hayu.tv.leanback

/**
 * Callback for navigation moving up, which takes an optional Runnable.
 */
interface NavigateUpHandler {
    fun onNavigateUp(runnable: Runnable?)
}
