/*
 * Serializable favourites list result. Fields missing from the input take the declared defaults.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteListResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val items: List<FavourityShowResponse>? = listOf()
)
