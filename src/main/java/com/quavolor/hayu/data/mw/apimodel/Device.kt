/*
 * Title and description pair that can be serialized and passed as a Parcelable; both may be null
 * but default to empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Device(
    val title: String?="", val description: String?=""
): Parcelable
