/*
 * Decodes a link's url and title; missing keys fall back to empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConfigProviderCtaLinkApiModel(
    val url: String = "",
    val title: String = "",
    val accedoOneMetaType: String = ""
)
