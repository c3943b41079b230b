/*
 * Serializable action-items result; absent fields decode as success true and a null errorCode.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ActionItemsResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
)
