/*
 * Serializable parental PIN parameters kept as strings, each left empty when the input omits it.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ParentalPinParams(
    val parentalPinEnabled: String = "",
    val parentalPinGigyaOID: String = ""
)
