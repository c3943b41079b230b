/*
 * Describes one subtitle track; any field missing from decoded data takes its default.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleItem(val label: String = "", val lang: String = "", val src: String = "", val closedCaptions: Boolean = false, val type: String = "")
