/*
 * Serializable pair of image strings, both empty when missing from decoded input.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateImageApiModel(
    val default: String = "",
    val large: String = "",
)
