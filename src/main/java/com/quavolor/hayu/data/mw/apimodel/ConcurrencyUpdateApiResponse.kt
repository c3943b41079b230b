/*
 * Serializable update result where a missing key decodes as a null updateResponse or a
 * responseCode of 200.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConcurrencyUpdateApiResponse(
    val updateResponse: ConcurrencyUpdateApiModel? = null,
    val responseCode: Int=200
)
