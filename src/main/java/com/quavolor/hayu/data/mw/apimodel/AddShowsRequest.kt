/*
 * Serializes a string list under the key ShowExternalId, spelled exactly as declared.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AddShowsRequest(
    val ShowExternalId: List<String>
)
