/*
 * Serializable model carrying one id, which decodes as an empty string when absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConcurrencyUnlockApiModel(
    val id: String = ""
)
