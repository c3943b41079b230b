/*
 * Serializable wrapper that puts a ConcurrencyUnlockApiModel under the unlockResponse key.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ConcurrencyUnlockApiResponse(
    val unlockResponse: ConcurrencyUnlockApiModel
)
