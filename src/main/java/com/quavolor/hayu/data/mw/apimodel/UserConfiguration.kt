/*
 * Serializable user settings; neither field has a default, so decoding requires both keys.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class UserConfiguration(
    val country: CountryConfiguration,
    val authState: String
)
