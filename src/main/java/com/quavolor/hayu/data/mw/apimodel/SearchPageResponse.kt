/*
 * Decoded search page reply holding a success flag, an optional error code and two optional module
 * sections.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SearchPageResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val popular: ModuleItemResponse? = null,
    val categories: ModuleItemResponse? = null
)
