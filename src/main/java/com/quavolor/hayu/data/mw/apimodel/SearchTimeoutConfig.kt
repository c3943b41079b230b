/*
 * Serializable timeouts for search and suggestions; each field defaults to 250 when absent from
 * the input.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SearchTimeoutConfig(
    val search: Long = 250,
    val suggestions: Long = 250,
)
