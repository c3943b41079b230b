/*
 * Serializable pairing page reply; all fields have defaults, so missing keys decode as success
 * with null text and no CTA.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PairingPageApiResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val pageTitle: String? = null,
    val description: String? = null,
    val ctaLabel: String? = null,
    val cta: CTA? = null
)
