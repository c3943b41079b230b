/*
 * Serializable request pairing an external id with a trailer flag, defaulting to empty and false.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class EndboardRequest(
    val isTrailer: Boolean = false,
    val externalId: String = ""
)
