/*
 * Serializable CTA type record whose three string fields each default to empty when absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConfigProviderCtaTypeApiModel(
    val id: String = "",
    val title: String = "",
    val accedoOneMetaType: String = ""
)
