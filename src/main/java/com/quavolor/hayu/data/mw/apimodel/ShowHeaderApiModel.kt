/*
 * Carries a decoded show header: type, show and episode items, trailer, autoplay flag, and both a
 * text and a structured call to action.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take defaults; callToAction then becomes three empty strings, not null.
 */
@Serializable
data class ShowHeaderApiModel(
    @SerialName(value = "showHeaderType") val showHeaderType: String? = "",
    @SerialName(value = "show") val show: ItemApiModel? = null,
    @SerialName(value = "episode") val episode: ItemApiModel? = null,
    @SerialName(value = "cta") val cta: String? = "",
    @SerialName(value = "autoplay") val autoplay: Boolean = false,
    @SerialName(value = "trailer") val trailer: TrailerApiModel? = null,
    @SerialName(value = "callToAction") val callToAction: CallToActionApiModel? = CallToActionApiModel("", "", "")

)
