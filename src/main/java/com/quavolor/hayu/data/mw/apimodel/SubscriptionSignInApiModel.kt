/*
 * Decodes two strings and two lists of SubscriptionProvidersApiModel; absent keys leave the
 * strings empty and the lists null, not empty.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionSignInApiModel(
        val facebook: String = "",
        val email: String = "",
        val providers: List<SubscriptionProvidersApiModel>? = null,
        val socialProviders: List<SubscriptionProvidersApiModel>? = null)
