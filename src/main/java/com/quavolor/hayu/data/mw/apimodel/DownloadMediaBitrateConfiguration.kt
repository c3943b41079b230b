/*
 * Per-quality bitrate pair; a decoded payload missing hd or sd keeps that field's default.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class DownloadMediaBitrateConfiguration(
    val hd: Int = 2_500_000,
    val sd: Int = 1_800_000,
)
