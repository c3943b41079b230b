/*
 * Models the registration payload decoded with kotlinx.serialization, grouping its confirmation,
 * header, sign-in and plan sections.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to empty lists or default-constructed
 * sections instead of failing.
 */
@Serializable
data class RegistrationApiModel(
    val confirmation: ConfirmationApiModel = ConfirmationApiModel(),
    val header: SubscriptionHeaderApiModel = SubscriptionHeaderApiModel(),
    val signIn: SubscriptionSignInApiModel = SubscriptionSignInApiModel(),
    val subscriptionPlans: List<RegistrationPlansModuleModel> = emptyList(),
    val signupPlanInfo: List<SignupPlanInfoModuleModel> = emptyList(),
)
