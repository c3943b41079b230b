/*
 * Serializable value holding location, locale, segment and auth-state strings plus parental-pin
 * settings; every property has a default, so input with missing keys still decodes.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PortabilityParams(
    val countryCode: String = "",
    val viewerCountryCode: String = "",
    val locale: String = "",
    val region: String = "",
    val segment: String = "",
    val authState: String = "",
    val parentalPin: ParentalPinParams = ParentalPinParams(),
)
