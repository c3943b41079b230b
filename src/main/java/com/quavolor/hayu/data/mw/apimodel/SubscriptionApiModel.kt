/*
 * Holds a decoded subscription payload with a header, a confirmation, a plan list and two plan
 * modules; every key has a default, so absent keys decode to empty or null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionApiModel(
    val header: SubscriptionHeaderApiModel = SubscriptionHeaderApiModel(),
    val confirmation: SubscriptionConfirmationApiModel = SubscriptionConfirmationApiModel(),
    val subscriptionPlans: List<SubscriptionPlanModel> = emptyList(),
    val subscriptionPlansModule: SubscriptionPlansModuleModel? = null,
    val multiPlans: MultiPlansModuleModel? = null
)
