/*
 * Serializable request body that carries a single PIN string.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * With no default for pin, decoding JSON that lacks it fails.
 */
@Serializable
data class SetPinRequest(
    val pin: String
)
