/*
 * Serializable trailer payload whose fields all default to empty strings when absent.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class TrailerApiModel(
    val mediaUrl: String = "",
    val mediaThumbnail: String = "",
    val externalId: String = "",
)
