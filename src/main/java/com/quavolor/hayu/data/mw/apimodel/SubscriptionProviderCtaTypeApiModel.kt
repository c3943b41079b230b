/*
 * Serializable type entry keyed by id; fields missing from the input decode as empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionProviderCtaTypeApiModel(
    val id: String = "",
    val title: String = "",
    val accedoOneMetaType: String = ""
)
