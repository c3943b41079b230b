/*
 * Describes one share target by icon, label and kind; the package name is optional.
 */
package com.quavolor.hayu.presentation.uimodel.data

import android.graphics.drawable.Drawable

data class ShareAppDataUiModel(
    val icon: Drawable,
    val appName: String,
    val type: ShareItemType,
    val packageName: String = ""
)
