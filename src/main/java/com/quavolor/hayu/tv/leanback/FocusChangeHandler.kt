/*
 * Callback for when the main menu gains focus.
 */
package com.quavolor.hayu.tv.leanback

interface FocusChangeHandler {
    fun onMainMenuFocused()
}
