/*
 * Decoded colour entry for a provider CTA's background and text colours.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so missing JSON keys still decode.
 */
@Serializable
data class ConfigProviderCtaColorApiModel(
    val title: String = "",
    val primary: String = "",
    val accedoOneMetaType: String = "",

    )
