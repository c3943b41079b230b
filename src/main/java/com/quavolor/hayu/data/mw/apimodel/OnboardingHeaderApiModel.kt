/*
 * Decodes an onboarding header's text, colour, images and brush from JSON.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty strings or an empty map, not null.
 */
@Serializable
data class OnboardingHeaderApiModel (
    val title: String? = "",
    val description: String? = "",
    val color: String? = "",
    val images: Map<String, String>? = emptyMap(),
    val brush: String? = ""
)
