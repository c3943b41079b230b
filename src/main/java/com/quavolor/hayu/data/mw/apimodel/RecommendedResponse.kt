/*
 * Serializable recommendations reply where a missing success means true, missing items an empty
 * list, and errorCode null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val items: List<ItemApiModel>? = emptyList()
)
