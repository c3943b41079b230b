/*
 * Maps short header codes to the kinds of show header.
 */
package com.quavolor.hayu.domain.model.dataentity

enum class ShowHeaderEntityType(val headerType: String) {
    UNSUBSCRIBED_AUTOPLAY_TRAILER("SH-1"),
    UNSUBSCRIBED_NO_TRAILER("SH-2"),
    SUBSCRIBED_EPISODE_AVAILABLE_SHOW_NOT_WATHCED("SH-3"),
    SUBSCRIBED_EPISODE_AVAILABLE_SHOW_WATHCED("SH-4"),
    SUBSCRIBED_EPISODE_COMING_SOON("SH-5"),
    SUBSCRIBED_AUTOPLAY_TRAILER("SH-6"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Searches every constant ignoring case, so "sh-3" gives
         * SUBSCRIBED_EPISODE_AVAILABLE_SHOW_NOT_WATHCED; unmatched text falls back to UNKNOWN.
         */
        fun fromString(value: String): ShowHeaderEntityType =
            values().find { it.headerType.equals(value, ignoreCase = true) }
                ?: UNKNOWN
    }
}
