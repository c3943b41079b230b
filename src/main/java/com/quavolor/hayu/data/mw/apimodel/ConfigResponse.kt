/*
 * Holds the configuration payload as one serializable class: text dictionaries plus a settings
 * object for each feature.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Only success and errorCode have defaults, true and null, so kotlinx.serialization rejects any
 * payload missing another property.
 */
@Serializable
data class ConfigResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val dictionary: Map<String, String>,
    val errorDictionary: Map<String, String>,
    val accedoOne: AccedoOneConfiguration,
    val analytics: AnalyticsConfiguration,
    val playback: PlaybackConfiguration,
    val downloads: DownloadConfiguration,
    val gigya: GigyaConfiguration,
    val mpx: MpxConfiguration,
    val page: PageConfiguration,
    val pairing: PairingConfiguration,
    val nativeAppRecommendations: RecommendationsConfiguration,
    val signInProviders: SignInProviders
)
