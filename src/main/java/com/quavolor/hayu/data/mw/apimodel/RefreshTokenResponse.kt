/*
 * Token-refresh reply decoded with kotlinx.serialization; any field missing from the input falls
 * back to its default.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    val isSuccess: Boolean = true,
    val errorCode: String = "",
    val accessToken: String = "",
    val refreshToken: String = ""
)
