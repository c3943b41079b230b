/*
 * Describes one subscription product with its custom parameters, trial and pricing entries, all
 * optional so partial payloads deserialize.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

/**
 * Scalars default to null, but both lists default to empty and still accept an explicit null.
 */
@Serializable
data class SubscriptionProductApiModel(

    val subscriptionId: String? = null,
    val subscriptionGroup: String? = null,
    val subscriptionGroupStatus: String? = null,
    val subscriptionDescription: String? = null,
    val subscriptionTitle: String? = null,
    val subscriptionType: String? = null,
    val subscriptionStatus: String? = null,
    val initialPricingEnabled: String? = null,
    val customParameters: List<SubscriptionCustomParameters>? = emptyList(),
    val trialInfo: TrialInfoApiModel? = null,
    val pricingInfo: List<PricingInfoApiModel>? = emptyList()
)
