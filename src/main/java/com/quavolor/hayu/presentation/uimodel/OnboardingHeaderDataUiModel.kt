/*
 * Onboarding header text and background image; not a DataUiModel subtype.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl

data class OnboardingHeaderDataUiModel(
    val title: String,
    val description: String,
    val backgroundImage: HayuImageUrl
)
