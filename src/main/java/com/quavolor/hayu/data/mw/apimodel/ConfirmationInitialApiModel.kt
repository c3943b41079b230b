/*
 * Holds the initial stage of a confirmation: button and description strings plus a list of
 * settings entries, each defaulting to empty.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmationInitialApiModel(
    @SerialName("button")
    val button: String = "",
    @SerialName("description")
    val description: String = "",
    @SerialName("settings")
    val settings: List<ConfirmationSettingsApiModel> = listOf()
)
