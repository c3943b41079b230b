/*
 * One named, typed custom parameter value; missing fields deserialize to empty strings.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCustomParameters(
    val parameterName: String = "",
    val parameterType: String = "",
    val parameterValue: String = "",

    )
