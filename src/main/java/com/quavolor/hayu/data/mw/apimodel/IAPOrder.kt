/*
 * Serializable in-app order: an integer id defaulting to zero, plus a default external reference
 * label.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class IAPOrder(
    val orderId: Int = 0,
    val externalOrderReference: String = "Google Play In-App Purchase"
)
