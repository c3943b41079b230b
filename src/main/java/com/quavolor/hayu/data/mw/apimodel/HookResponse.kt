/*
 * Decoded hook reply: a success flag defaulting to true and an optional error code.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class HookResponse(
    val success: Boolean = true,
    val errorCode: String? = null
)
