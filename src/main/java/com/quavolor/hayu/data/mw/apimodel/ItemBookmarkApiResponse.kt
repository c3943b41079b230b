/*
 * Serializable bookmark result; any field absent from decoded input falls back to success, empty
 * strings, or position zero.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ItemBookmarkApiResponse(
    val success: Boolean = true,
    val errorCode: String = "",
    val userId: String = "",
    val episodeId: String = "",
    val positionAbs: Int = 0
)
