/*
 * One decoded season: number, active flag and id, defaulted when absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SeasonItemApiModel(
    val number: String? = "",
    val isActive: Boolean? = false,
    val id: String? = "",
)
