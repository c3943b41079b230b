package com.quavolor.hayu.data.mw.apimodel

/**
 * The common type of the two favourite check requests, [FavouriteCategoryListRequest] and
 * [FavouriteShowListRequest]; it adds no fields of its own.
 */
abstract class FavoriteListRequest
