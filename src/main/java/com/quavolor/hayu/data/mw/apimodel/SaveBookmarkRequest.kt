/*
 * Holds an episode id and a required Long position for kotlinx serialization.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SaveBookmarkRequest(
    val episodeId: String = "",
    val positionAbs: Long
)
