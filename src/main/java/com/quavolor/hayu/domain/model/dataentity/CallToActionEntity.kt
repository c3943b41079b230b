/*
 * Every call-to-action field is nullable and has a default, and the mutable type defaults to a
 * button type.
 */
package com.quavolor.hayu.domain.model.dataentity

data class CallToActionEntity(
    val image: String? = "",
    val label: String? = "",
    val url: String? = "",
    var type: CallToActionType? = CallToActionType("button")
)
