/*
 * Serializable holder for concurrency lock details and their update interval.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent fields decode as empty strings or as 30.
 */
@Serializable
data class ConcurrencySmilApiModel(
    var concurrencyInstance: String = "",
    var updateLockInterval: Int = 30,
    var concurrencyServiceUrl: String = "",
    var lockId: String = "",
    var lockSequenceToken: String = "",
    var lock: String = "",
)
