/*
 * Serializable rating text, with three nullable strings that default to empty when a field is
 * missing.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RatingApiModel(

    val label: String? = "",

    val description: String? = "",

    val toolTipLabel: String? = ""
)
