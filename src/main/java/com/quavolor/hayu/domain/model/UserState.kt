/*
 * Lists five user states: logged out, or one of four subscription conditions.
 */
package com.quavolor.hayu.domain.model

enum class UserState {
    LOGGED_OUT,
    WITH_SUBSCRIPTION,
    EXPIRED_SUBSCRIPTION,
    NO_SUBSCRIPTION,
    ON_HOLD
}
