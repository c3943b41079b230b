/*
 * Serializable success flag and nullable string error code, each defaulted when missing from JSON.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class InsertPinResponse(
    val success: Boolean = true,
    val errorCode: String? = null
)
