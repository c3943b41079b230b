/*
 * Bundles the onboarding screen's header data with a shows carousel and a categories carousel into
 * one immutable value.
 */
package com.quavolor.hayu.presentation.uimodel.data

import com.quavolor.hayu.presentation.uimodel.CarouselUiModel
import com.quavolor.hayu.presentation.uimodel.OnboardingHeaderDataUiModel

data class OnboardingDataUiModel(
    val onboardingHeaderUiModel: OnboardingHeaderDataUiModel,
    val showsCarousel: CarouselUiModel,
    val categoriesCarousel: CarouselUiModel,
)
