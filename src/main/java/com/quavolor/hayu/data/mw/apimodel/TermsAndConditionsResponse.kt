/*
 * Decoded terms response; missing keys default to success, no error code, terms not shown and no
 * modal.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class TermsAndConditionsResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val showTerms: Boolean = false,
    val modal: TCModalApiModel? = null,
)
