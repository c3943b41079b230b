/*
 * Serializable authorization reply with status, error details, token and user identity.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Absent fields decode as success true, statusCode 500, duration zero.
 */
@Serializable
data class AuthorizationTokenResponse(
    val success: Boolean = true,
    val errorCode: String = "",
    val message: String = "",
    val statusCode: Int = 500,
    val token: String = "",
    val userId: String = "",
    val userName: String = "",
    val duration: Long = 0L
)
