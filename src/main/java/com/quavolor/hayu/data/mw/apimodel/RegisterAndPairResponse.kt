/*
 * Serializable register-and-pair result holding did, PIN, key and error details; fields absent
 * from the payload decode to their defaults.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAndPairResponse constructor(
    val success: Boolean = true,
    val errorCode: String? = null,
    val did: String = "",
    val pin: String = "",
    val pinExpiry: Long = -1,
    val statusCode: Int = 200,
    val message: String = "",
    val key: String? = null,
    val originalErrorObject: OriginalError? = null
)
