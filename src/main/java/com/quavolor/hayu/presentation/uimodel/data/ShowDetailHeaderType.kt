/*
 * Kinds of show detail header, split by subscription state, trailer autoplay, and episode
 * availability or watch state.
 */
package com.quavolor.hayu.presentation.uimodel.data

enum class ShowDetailHeaderType {
    UNSUBSCRIBED_AUTOPLAY_TRAILER,
    UNSUBSCRIBED_NO_TRAILER,
    SUBSCRIBED_EPISODE_AVAILABLE_SHOW_NOT_WATHCED,
    SUBSCRIBED_EPISODE_AVAILABLE_SHOW_WATHCED,
    SUBSCRIBED_EPISODE_COMING_SOON,
    SUBSCRIBED_AUTOPLAY_TRAILER,
    UNKNOWN
}
