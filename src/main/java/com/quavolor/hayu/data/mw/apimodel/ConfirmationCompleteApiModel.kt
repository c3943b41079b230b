/*
 * Holds the complete stage of a confirmation: one button string and a list of message strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmationCompleteApiModel(
    @SerialName("button")
    val button: String = "",
    @SerialName("messages")
    val messages: List<String> = listOf()
)
