/*
 * Serializable token request body whose two fields both default to empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class IAPTokenRequest(
    val grant_type: String = "",
    val client_id: String = ""
)
