/*
 * Serializable onboarding payload with a header, shows and categories modules; absent keys decode
 * as success true and null elsewhere.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingPageResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val header: OnboardingHeaderApiModel? = null,
    val shows: ModuleItemResponse? = null,
    val categories: ModuleItemResponse? = null,
)
