/*
 * Serializable FavoriteListRequest that carries show external IDs, encoded under the key
 * ShowExternalId.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteShowListRequest(val ShowExternalId : List<String>) : FavoriteListRequest()
