/*
 * Holds an ads response for kotlinx.serialization.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as enabled, successful, status 200, key null.
 */
@Serializable
data class AdsResponse(val adsUrl: String = "",
                       val adsEnabled: Boolean = true,
                       val statusCode: Int = 200,
                       val errorCode: String = "",
                       val success: Boolean = true,
                       val key: String? = null)
