/*
 * Decoded search reply: a success flag, an optional error code, and nullable shows and suggested
 * sections of the same item type.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SearchQueryResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val shows: ModuleItemResponse? = null,
    val suggested: ModuleItemResponse? = null, // the structure is the same
)
