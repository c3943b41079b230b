/*
 * Serializable Gigya settings; any missing field takes its default, including a default JwtConfig.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class GigyaConfiguration(
    val apiKey: String = "",
    val mobileDomain: String = "eu1.gigya.com",
    val jwt: JwtConfig = JwtConfig()
)
