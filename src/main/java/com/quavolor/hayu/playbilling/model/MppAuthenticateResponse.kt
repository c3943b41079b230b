/*
 * Serializable authentication response: resourceReference and sessionToken keys are required but
 * nullable, while status, reason and services may be absent.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

@Serializable
data class MppAuthenticateResponse(
    val resourceReference: String?,
    val sessionToken: String?,
    val status: String? = null,
    val reason: String? = null,
    val services: List<SubscriptionProductApiModel>? = null
)
