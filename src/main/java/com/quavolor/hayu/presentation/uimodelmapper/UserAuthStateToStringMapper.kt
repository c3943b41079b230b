/*
 * Turns each user state into a fixed lowercase label; the when has no else, so every UserState
 * value must be listed for it to compile.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.UserState

class UserAuthStateToStringMapper {

    fun map(from: UserState): String {
        return when (from) {
            UserState.WITH_SUBSCRIPTION -> "subscribed"
            UserState.EXPIRED_SUBSCRIPTION -> "lapsed"
            UserState.NO_SUBSCRIPTION -> "registered"
            UserState.LOGGED_OUT -> "unauthenticated"
            UserState.ON_HOLD -> "onhold"
        }
    }

}
