/*
 * Bundles a device id and version name as one value, compared by content.
 */
package com.quavolor.hayu.domain.model

data class AppData(
    val deviceId: String,
    val versionName: String
)
