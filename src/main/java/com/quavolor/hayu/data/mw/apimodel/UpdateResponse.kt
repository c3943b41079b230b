/*
 * Serializable update response holding version info and app-update data, each default-constructed
 * when absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class UpdateResponse(
    val versionInfo: VersionInfoApiModel = VersionInfoApiModel(),
    val appUpdate: AppUpdateApiModel = AppUpdateApiModel(),
)
