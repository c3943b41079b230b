/*
 * Every property has a default, so kotlinx.serialization accepts JSON missing any key; for
 * example, statusCode becomes 200.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AddDeviceResponse(
    val did: String = "",
    val pin: String = "",
    val pinExpiry: Long = -1L,
    val statusCode: Int = 200,
    val errorCode: String = "",
    val key: String? = null,
)
