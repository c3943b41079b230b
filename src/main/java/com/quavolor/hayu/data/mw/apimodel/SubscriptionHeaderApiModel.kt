/*
 * Serializable header with a title and a bullet list, both given defaults so decoding tolerates
 * either field being missing.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionHeaderApiModel(
    val title: String = "",
    val bulletList: SubscriptionBulletListApiModel = SubscriptionBulletListApiModel()
)
