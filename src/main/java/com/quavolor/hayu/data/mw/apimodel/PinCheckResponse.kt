/*
 * Decoded PIN-check result; missing fields take defaults, so success reads true and valid false.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PinCheckResponse(
    val expires: String? = null,
    val valid: Boolean = false,
    val success: Boolean = true,
    val errorCode: String? = null
)
