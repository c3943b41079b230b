/*
 * Decodes one provider entry from JSON; keys missing from the input give a null cta or empty
 * strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionProvidersApiModel (
        val cta: SubscriptionProviderCtaApiModel? = null,
        val hint: String = "",
        val id: String = ""
)
