/*
 * Decoded page header: a missing color becomes null and a missing description or title becomes
 * empty, but any of them can still arrive as an explicit null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class MyShowPageHeaderResponse(
        val color: String? = null,
        val description: String? = "",
        val title: String? = ""
)
