/*
 * Serializable response carrying an error code and token, both defaulting when absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class JwtTokenResponse(
    val errorCode: Int = 0,
    val id_token: String = ""
)
