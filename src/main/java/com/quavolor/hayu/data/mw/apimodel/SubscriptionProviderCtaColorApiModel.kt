/*
 * Serializable color record for a subscription provider; fields absent from decoded input fall
 * back to empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionProviderCtaColorApiModel(
    val title: String = "",
    val primary: String = "",
    val accedoOneMetaType: String = ""
)
