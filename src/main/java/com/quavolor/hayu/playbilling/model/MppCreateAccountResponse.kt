/*
 * Serializable account-creation result; decoding fails unless both fields are present and
 * non-null.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

@Serializable
data class MppCreateAccountResponse(
    val accountId: String,
    val sessionToken: String
)
