package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Model for the MyShows page
 */
@Serializable
data class MyShowsPageResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val header: MyShowPageHeaderResponse? = null,
    val modules: List<ModuleItemResponse>? = emptyList()
)
