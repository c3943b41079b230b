/*
 * Serializable page response with a success flag, an optional error code and a module list.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as success true and an empty module list.
 */
@Serializable
data class WidgetPageResponse(
    @SerialName("success")
    val success: Boolean = true,

    @SerialName("errorCode")
    val errorCode: String? = null,

    @SerialName("modules")
    val modules: List<ModuleItemResponse>? = listOf()
)
