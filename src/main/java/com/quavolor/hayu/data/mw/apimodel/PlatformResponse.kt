/*
 * Serializable platform result; absent fields decode as success with no error code or platform.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PlatformResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val platform: String? = null
)
