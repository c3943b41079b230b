/*
 * Serializable endboard entry; absent title or cta decode as empty strings, and missing episode,
 * show or trailer as null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class EndboardItemApiModel(
    val title: String? = "",
    val cta: String? = "",
    val episode: ItemApiModel? = null,
    val show: ItemApiModel? = null,
    val trailer: ItemApiModel? = null
)
