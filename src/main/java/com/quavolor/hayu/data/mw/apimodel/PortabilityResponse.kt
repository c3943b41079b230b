/*
 * Serializable reply; missing keys decode as success true, no error code, no reload and null
 * params.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PortabilityResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val reload: Boolean = false,
    val params: PortabilityParams? = null,
)
