/*
 * Decoded season detail reply: success flag, error code, header, and season, episode,
 * recommendation and module lists.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Absent keys take the defaults; an explicit JSON null still leaves a list null.
 */
@Serializable
data class SeasonDetailResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val header: ShowHeaderApiModel? = null,
    val seasons: List<SeasonItemApiModel>? = emptyList<SeasonItemApiModel>(),
    val episodes: List<ModuleItemResponse>? = emptyList<ModuleItemResponse>(),
    val recomendation: List<ModuleItemResponse>? = emptyList<ModuleItemResponse>(),
    val modules: List<ModuleItemResponse>? = emptyList<ModuleItemResponse>(),
)
