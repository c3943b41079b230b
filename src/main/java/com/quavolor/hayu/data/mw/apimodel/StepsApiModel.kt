/*
 * Intro text plus an ordered list of steps; absent fields decode to empty values.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class StepsApiModel(
    val text: String = "",
    val steps: List<StepItemApiModel> = listOf()
)
