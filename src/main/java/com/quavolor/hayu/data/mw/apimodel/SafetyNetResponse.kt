/*
 * Serializable result; missing fields default to success true and valid signature false.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SafetyNetResponse(
    val isSuccess: Boolean = true,
    val errorCode: String = "",
    val isValidSignature: Boolean = false,
)
