/*
 * DataUiModel subtype holding a notification's text and image for display.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.HayuImageUrl

data class NotificationDataUiModel(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: HayuImageUrl
) : DataUiModel()
