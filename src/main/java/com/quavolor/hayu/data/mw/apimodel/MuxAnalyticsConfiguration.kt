/*
 * Deserializable Mux analytics settings; any field missing from the input takes its default, so
 * analytics starts enabled with debug off.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class MuxAnalyticsConfiguration(
    val debug: Boolean = false,
    val enabled: Boolean = true,
    val envKey: String = "",
    val playerName: String = "",
    val url: String = "",
    val videoCDN: String = ""
)
