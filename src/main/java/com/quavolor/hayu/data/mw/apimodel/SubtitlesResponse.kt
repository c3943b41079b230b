/*
 * Holds a decoded subtitles reply; any JSON key left out falls back to its default, such as
 * success or no captions.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubtitlesResponse(
    val success: Boolean = true,
    val errorCode: String = "",
    val title: String = "",
    val mediaUrl: String = "",
    val captions: List<SubtitleItem> = emptyList<SubtitleItem>()
)
