/*
 * Serializable flag for Android TV recommendations, which is true when the field is absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationsConfiguration (
    val androidTVEnabled: Boolean = true
)
