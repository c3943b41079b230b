/*
 * Decodes the standard and the social sign-in provider lists.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key leaves its list null, which is distinct from an empty list.
 */
@Serializable
data class SignInProviders(
    @SerialName("signinProviders") val signinProviders: List<ConfigProvidersApiModel>? = null,
    @SerialName("socialSigninProviders") val socialSigninProviders: List<ConfigProvidersApiModel>? = null
)
