package com.quavolor.hayu.tv.leanback

/**
 * Callback for navigation moving down.
 */
interface NavigateDownHandler {
    fun onNavigateDown()
}
