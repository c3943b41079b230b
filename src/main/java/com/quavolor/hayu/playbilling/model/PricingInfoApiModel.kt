/*
 * Serializable pricing record in which every field has a default, so absent fields decode to -1
 * for priceId, false for priceIsGross, and null otherwise.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

@Serializable
data class PricingInfoApiModel(
    val priceIsGross: Boolean = false,
    val currency: String? = null,
    val priceId: Int = -1,
    val renewalPrice: Double? = null,
    val subscriptionType: String? = null,
    val subscriptionStatus: String? = null,
    val initialPricingEnabled: String? = null,
    val initialPrice: Double? = null
)
