/*
 * Holds one call-to-action entry decoded with kotlinx.serialization, where every part is optional.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when keys are absent: missing text becomes an empty string, and
 * missing objects or color lists stay null.
 */
@Serializable
data class SubscriptionProviderCtaApiModel(
    val backgroundColor: List<SubscriptionProviderCtaColorApiModel>? = null,
    val icon: SubscriptionProviderCtaIconApiModel? = null,
    val link: SubscriptionProviderCtaLinkApiModel? = null,
    val label: String = "",
    val type: SubscriptionProviderCtaTypeApiModel? = null,
    val title: String = "",
    val textColor: List<SubscriptionProviderCtaColorApiModel>? = null
)
