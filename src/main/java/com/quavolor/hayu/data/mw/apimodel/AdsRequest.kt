/*
 * Carries caption, autoplay and playback settings; with no defaults, decoding needs all three
 * keys.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AdsRequest(
    val closeCaption: Boolean,
    val videoAutoplayType : String,
    val playbackType: String
)
