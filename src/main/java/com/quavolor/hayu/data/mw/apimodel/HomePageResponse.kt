/*
 * Holds the decoded home page reply, with defaults filling any absent success, error, hero or
 * module fields.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class HomePageResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val hero: ModuleItemResponse? = null,
    val modules: List<ModuleItemResponse>? = emptyList()
)
