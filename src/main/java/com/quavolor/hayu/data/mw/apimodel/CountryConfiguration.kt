/*
 * Serializable triple of registration, subscription and region strings, all required when decoded.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class CountryConfiguration(
    val registration: String,
    val subscription: String,
    val region: String
)
