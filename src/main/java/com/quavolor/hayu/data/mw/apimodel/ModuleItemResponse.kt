/*
 * Describes one module entry decoded with kotlinx.serialization; every property has a default, so
 * a key missing from the payload becomes an empty string, false, an empty list, -1 or null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * limit falls back to -1 when absent, and emptyTitle and emptyDescription fall back to null,
 * unlike the other strings.
 */
@Serializable
data class ModuleItemResponse(
    val type: String? = "",
    val itemType: String? = "",
    val title: String? = "",
    val text: String? = "",
    val description : String? = "",
    val url : String? = "",
    val showCover : Boolean? = false,
    val items: List<ItemApiModel>? = listOf(),
    val limit: Int = -1,
    val contentPromoType : String? = "",
    val profileType : String? = "",
    val moduleTitle : String? = "",
    val emptyTitle : String? = null,
    val emptyDescription : String? = null,
    val emptyStateMessage : String? = "",
    val emptyStateHint : String? = "",
    val withIcon : Boolean? = false
)
