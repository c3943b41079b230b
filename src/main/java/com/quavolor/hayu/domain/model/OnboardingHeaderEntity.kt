/*
 * Groups five header text fields, each empty unless set.
 */
package com.quavolor.hayu.domain.model

data class OnboardingHeaderEntity(
    val title: String = "",
    val description: String = "",
    val color: String = "",
    val backgroundImage: String = "",
    val brush: String = ""
)
