/*
 * Serializable PIN reply; absent keys decode as success, no error code and an empty pin.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class UserPinResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val pin: String = ""
)
