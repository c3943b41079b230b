/*
 * Pairs an external id with whether it is marked as a favourite.
 */
package com.quavolor.hayu.domain.model.dataentity

data class FavouriteListEntity(
    val externalId: String = "",
    val isFavourite: Boolean = false
)
