/*
 * Serializable pair of version strings; keys absent from the input decode as empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VersionInfoApiModel(
    @SerialName("appVersion")
    val appVersion: String = "",

    @SerialName("androidApiVersion")
    val androidApiVersion: String = ""
)
