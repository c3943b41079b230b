/*
 * Holds a decoded confirmation payload made of an initial stage, a complete stage and an icon
 * string.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the JSON still decode; an explicit null icon
 * stays null.
 */
@Serializable
data class ConfirmationApiModel(
    @SerialName("initial")
    val initial: ConfirmationInitialApiModel = ConfirmationInitialApiModel(),
    @SerialName("complete")
    val complete: ConfirmationCompleteApiModel = ConfirmationCompleteApiModel(),
    @SerialName("icon")
    val icon: String? = ""
)
