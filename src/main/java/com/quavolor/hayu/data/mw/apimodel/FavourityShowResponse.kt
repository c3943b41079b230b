/*
 * Serializable show favourite state; missing fields default to false and null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class FavourityShowResponse(
    val isFavourite: Boolean = false,
    val externalId: String? = null
)
