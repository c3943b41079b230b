/*
 * Enumerates the states a player can report, from buffering to completion.
 */
package com.quavolor.hayu.player.common

enum class PlayerState {
    BUFFERING,
    READY,
    ERROR,
    UNKNOWN_MEDIA,
    LOW_VOLUME,
    COMPLETED
}
