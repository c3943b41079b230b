/*
 * Call-to-action data that kotlinx.serialization can decode and that can be passed between Android
 * components as a Parcelable.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any missing field decodes to an empty string, an empty list or
 * a default nested model.
 */
@Parcelize
@Serializable
data class MultiPlanCTAModel(
    val link: MultiPlanLinkModel = MultiPlanLinkModel(),
    val label: String = "",
    val title: String = "",
    val icon: MultiPlansIconModel = MultiPlansIconModel(),
    val analyticsactions: List<Analyticsactions> = listOf()
) : Parcelable
