/*
 * Serializable request body that carries only the PIN string to be checked.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PinCheckRequest(val pin: String)
