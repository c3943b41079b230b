/*
 * Serializable icon record for a subscription provider; any field missing from decoded input falls
 * back to an empty string, so no property is ever null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionProviderCtaIconApiModel(
    val alt: String = "",
    val default: String = "",
    val defaultVector: String = "",
    val title: String = "",
    val accedoOneMetaType: String = ""
)
