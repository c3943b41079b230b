/*
 * Decoded popular-search module entry where missing keys become empty strings or an empty list,
 * while explicit JSON nulls stay null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SearchPopularModuleItemResponse(
    val type: String? = "",
    val itemType: String? = "",
    val title: String? = "",
    val items: List<String>? = emptyList()
)
