/*
 * Decodes an icon entry with kotlinx.serialization; any field whose key is absent from the input
 * becomes an empty string.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConfigProviderCtaIconApiModel(
    val alt: String = "",
    val default: String = "",
    val defaultVector: String = "",
    val title: String = "",
    val accedoOneMetaType: String = ""
)
