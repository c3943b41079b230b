/*
 * Serializable purchase record: packageName, googlePlaySubscriptionID, token and price must be
 * given when constructing or decoding, while the other four fields take defaults.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseValidationRequest(
    val packageName: String,
    val googlePlaySubscriptionID: String,
    val token: String,
    val applicationIdentifier: String = "YOUR_APPLICATION_IDENTIFIER",
    val orderId: String = "",
    val price: Double,
    val currency: String = "",
    val productId: String = ""
)
