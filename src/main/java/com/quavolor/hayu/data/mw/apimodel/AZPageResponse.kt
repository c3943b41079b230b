/*
 * Deserialized A-Z page reply; absent fields default to success, no error code and an empty
 * dictionary.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AZPageResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val dictionary: List<ModuleItemResponse>? = emptyList()
)
