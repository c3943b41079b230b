/*
 * Holds download limits and expiry settings decoded with kotlinx.serialization; any key missing
 * from the input takes the default shown here, including the nested bitrate pair.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class DownloadConfiguration(
    val downloadExpirationDays: Int = 30,
    val maxDownloads: Int = 25,
    val maxSimultaneousDownloads: Int = 1,
    val minDiskStorageMargin: Int = 100,
    val mediaBitrates: DownloadMediaBitrateConfiguration = DownloadMediaBitrateConfiguration(
        hd = 2_500_000,
        sd = 1_800_000,
    ),
)
