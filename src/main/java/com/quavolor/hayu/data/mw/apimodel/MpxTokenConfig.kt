/*
 * Serializable token settings; when expirationGuard is absent on decode, it is set to 100.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class MpxTokenConfig(
    val expirationGuard: Long = 100
)
