/*
 * Serializable payload of three strings, each required when decoding.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConcurrencyUpdateApiModel(
    val encryptedLock: String,
    val sequenceToken: String,
    val id: String,
)
