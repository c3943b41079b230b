/*
 * Decoded bullet list; absent keys give required icons and no items.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionBulletListApiModel(
    val iconRequired: Boolean = true,
    val items: List<String> = emptyList()
)
