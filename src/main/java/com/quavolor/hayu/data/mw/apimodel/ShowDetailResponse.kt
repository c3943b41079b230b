package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Show detail response. Every field is optional; on an error response the
 * content fields may be `null` while [errorCode] is set.
 */
@Serializable
data class ShowDetailResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val header: ShowHeaderApiModel? = null,
    val seasons: List<SeasonItemApiModel>? = emptyList(),
    val episodes: ModuleItemResponse? = null,
    val featured: ModuleItemResponse? = null,
    val modules: List<ModuleItemResponse>? = emptyList()
)
