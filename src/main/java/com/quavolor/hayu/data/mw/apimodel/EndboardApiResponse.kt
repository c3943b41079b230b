package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

/**
 * The endboard shown when a trailer or an episode ends: its type code ("EB-1" trailer, "EB-2"
 * episode, "EB-3" recommended), the subscribe texts and the item to offer next.
 */
@Serializable
data class EndboardApiResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val type: String? = "",
    val subscribeTitle: String? = "",
    val subscribeDescription: String? = "",
    val subscribeCta: String? = "",
    val cta: String? = "",
    val endboardItem: EndboardItemApiModel? = null
)
