/*
 * Holds a decoded suggestion reply; suggested has no default, so its key must be present for
 * decoding to succeed.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionQueryResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val suggested: ModuleItemResponse
)
