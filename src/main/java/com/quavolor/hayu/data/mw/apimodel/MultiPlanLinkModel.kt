/*
 * Immutable method, title and url link record, serializable and parcelable between Android
 * components.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let input missing any of these keys still decode.
 */
@Serializable
@Parcelize
data class MultiPlanLinkModel(
    val method: String = "",
    val title: String = "",
    val url: String = ""
): Parcelable
