/*
 * One step's title, content and type; absent JSON fields decode to empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class StepItemApiModel(
    val title: String = "",
    val content: String = "",
    val accedoOneMetaType: String = "",
)
