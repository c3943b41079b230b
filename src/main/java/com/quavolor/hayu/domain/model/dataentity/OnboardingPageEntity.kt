/*
 * Groups the onboarding header with two module entities, one for shows and one for categories.
 */
package com.quavolor.hayu.domain.model.dataentity

import com.quavolor.hayu.domain.model.OnboardingHeaderEntity

data class OnboardingPageEntity(
        val onboardingHeaderEntity: OnboardingHeaderEntity,
        val showEntity: ModuleEntity,
        val categoryEntity: ModuleEntity
)
