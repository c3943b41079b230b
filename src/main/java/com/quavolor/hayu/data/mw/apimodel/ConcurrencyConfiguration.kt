/*
 * Decodes a concurrency setting, which is enabled when the field is absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConcurrencyConfiguration(
    val isEnabled: Boolean = true
)
