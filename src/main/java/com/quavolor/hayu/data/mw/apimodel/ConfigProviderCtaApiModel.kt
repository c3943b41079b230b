package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * api model for provider cta info item
 *
 */
@Serializable
data class ConfigProviderCtaApiModel(
    val backgroundColor: List<ConfigProviderCtaColorApiModel>? = null,
    val icon: List<ConfigProviderCtaIconApiModel>? = null,
    val link: List<ConfigProviderCtaLinkApiModel>? = null,
    val label: String = "",
    val type: List<ConfigProviderCtaTypeApiModel>? = null,
    val title: String = "",
    val textColor: List<ConfigProviderCtaColorApiModel>? = null,
)
