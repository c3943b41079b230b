/*
 * Purchase request body for kotlinx serialization; price has no default, so every caller must
 * supply it.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class IAPRequest(
    val productId: String = "",
    val paymentMethod: String = "",
    val currency: String = "",
    val price: Double,
    val receipt: String = "",
    val orderId: String = ""
)
