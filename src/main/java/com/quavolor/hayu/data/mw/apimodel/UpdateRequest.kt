/*
 * Serializable request body carrying app and Android version strings, each defaulting empty.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class UpdateRequest(
    val appVersion: String = "",
    val androidVersion: String = "",
)
