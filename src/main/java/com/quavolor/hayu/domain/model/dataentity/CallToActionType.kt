/*
 * Wraps a mutable, nullable call-to-action type id that defaults to an empty string.
 */
package com.quavolor.hayu.domain.model.dataentity

data class CallToActionType(
    var id: String? = ""
)
