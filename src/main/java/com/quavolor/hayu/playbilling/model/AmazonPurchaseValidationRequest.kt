/*
 * Serializable request body for validating an Amazon purchase.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

/**
 * Because applicationIdentifier has a default, kotlinx.serialization leaves it out of encoded JSON
 * unless encodeDefaults is enabled.
 */
@Serializable
data class AmazonPurchaseValidationRequest(
    val amazonReceiptId: String,
    val amazonSubscriptionID: String,
    val amazonUserID: String,
    val currency: String,
    val amount: String,
    val applicationIdentifier: String = "APPLICATION_IDENTIFIER_PLACEHOLDER"
)
