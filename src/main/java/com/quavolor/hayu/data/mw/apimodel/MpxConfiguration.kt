/*
 * Serializable settings holder; when the token field is absent on decode, it falls back to a
 * default MpxTokenConfig.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class MpxConfiguration(
    val token: MpxTokenConfig = MpxTokenConfig()
)
