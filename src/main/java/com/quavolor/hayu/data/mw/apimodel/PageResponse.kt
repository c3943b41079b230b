/*
 * Serializable page reply that defaults to success true and an empty module list.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PageResponse(
    val success: Boolean = true,
    val modules: List<ModuleItemResponse>? = listOf()
)
