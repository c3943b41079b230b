/*
 * Serializable list of show ids, written under the key ShowExternalId exactly as spelled.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class DeleteShowsRequest (
    val ShowExternalId: List<String>
)
