/*
 * Describes an app update prompt; defaults on every field let decoding tolerate missing keys, and
 * only image may be null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateApiModel(
    val forceUpdate: Boolean = false,
    val title: String = "",
    val description: String = "",
    val image: AppUpdateImageApiModel? = null,
    val callToAction: CallToActionApiModel = CallToActionApiModel()
)
