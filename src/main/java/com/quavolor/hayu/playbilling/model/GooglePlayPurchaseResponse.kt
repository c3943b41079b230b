/*
 * Serializable purchase result where every field has a default, so JSON that lacks a key still
 * decodes.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

/**
 * Because success defaults to true, a response without that key reads as successful.
 */
@Serializable
data class GooglePlayPurchaseResponse(
    val success: Boolean = true,
    val errorCode: Int? =-1,
    val sessionToken: String? =null,
    val status:String? = null,
    val reason: String? = null
)
