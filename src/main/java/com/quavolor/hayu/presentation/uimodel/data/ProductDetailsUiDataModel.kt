/*
 * Holds a subscription product's descriptive, pricing, trial and purchase fields as one value for
 * the UI, and every property has a default, so an instance can be built with no arguments.
 */
package com.quavolor.hayu.presentation.uimodel.data

import com.quavolor.hayu.playbilling.model.PricingInfoApiModel

/**
 * Integer fields default to -1, prices to null and billingCycle to Monthly; currencyCode, price
 * and orderId are var, so they can be reassigned in place rather than only through copy.
 */
data class ProductDetailsUiDataModel(
    val subscriptionId: String = "",
    val subscriptionDescription: String = "",
    val subscriptionTitle: String = "",
    val subscriptionType: String = "",
    val subscriptionStatus: String = "",
    val initialPricingEnabled: String = "",
    val isTrialEnabled: Boolean = false,
    val trialPeriod: Int = -1,
    val discountPercentage: Int = -1,
    val currency: String = "",
    val priceId: Int = -1,
    val renewalPrice: Double? = null,
    val initialPrice: Double? = null,
    val packageName: String = "",
    val taxCode: String = "",
    val productId: String = "",
    val countryCode: String = "",
    val userType: String = "",
    val platform: String = "",
    val billingCycle: String = "Monthly",
    var currencyCode: String = "",
    var price: Double = 0.0,
    var orderId: String = "",
    val pricingInfo: List<PricingInfoApiModel>? = emptyList()
)
