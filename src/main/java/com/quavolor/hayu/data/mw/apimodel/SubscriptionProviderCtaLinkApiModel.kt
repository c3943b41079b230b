/*
 * Serializable link with url and title; fields missing from the input decode as empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionProviderCtaLinkApiModel(
    val url: String = "",
    val title: String = "",
    val accedoOneMetaType: String = ""
)
