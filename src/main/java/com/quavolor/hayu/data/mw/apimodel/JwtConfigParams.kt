/*
 * Serializable JWT parameters; absent fields decode to expiration 8400 and an empty fields string.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class JwtConfigParams(
    val expiration: Long = 8400,
    val fields: String = ""
)
