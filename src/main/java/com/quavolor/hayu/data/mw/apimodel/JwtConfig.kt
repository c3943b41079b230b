/*
 * Serializable JWT settings; absent fields decode to expirationGuard 600 and a default
 * JwtConfigParams.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class JwtConfig(
    val expirationGuard: Long = 600,
    val params: JwtConfigParams = JwtConfigParams()
)
