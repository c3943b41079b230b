/*
 * Decodes a category page reply; missing fields default to success, no error code and no modules.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class CategoryPageResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val modules: List<ModuleItemResponse>? = emptyList()
)
