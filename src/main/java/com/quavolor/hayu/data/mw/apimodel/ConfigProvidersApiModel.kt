/*
 * Serializable provider config: a missing cta list decodes as null, while a missing hint or id
 * becomes empty.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConfigProvidersApiModel(
    val cta: List<ConfigProviderCtaApiModel>? = null,
    val hint: String = "",
    val id: String = ""
)
