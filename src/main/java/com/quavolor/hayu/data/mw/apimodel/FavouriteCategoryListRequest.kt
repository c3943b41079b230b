/*
 * Serializable FavoriteListRequest that carries category IDs, encoded under the key CategoryId.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteCategoryListRequest(val CategoryId : List<String>) : FavoriteListRequest()
