/*
 * Serializable pair of bookmark and concurrency settings, both required when decoding.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PlaybackConfiguration(
    val bookmarks: BookmarkConfiguration,
    val concurrency: ConcurrencyConfiguration
)
