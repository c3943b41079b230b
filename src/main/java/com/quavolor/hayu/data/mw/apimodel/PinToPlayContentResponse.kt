/*
 * Decoded reply on whether content needs a PIN and whether the user has one; missing flags default
 * false, success true.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PinToPlayContentResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val pinRequired: Boolean = false,
    val userHasPin: Boolean = false
)
