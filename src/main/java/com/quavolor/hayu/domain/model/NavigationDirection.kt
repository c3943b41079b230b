/*
 * Lists three navigation targets: onboarding, onboarding for an existing user, or register.
 */
package com.quavolor.hayu.domain.model

enum class NavigationDirection {
    ONBOARDING,
    ONBOARDING_EXISTING_USER,
    REGISTER
}
