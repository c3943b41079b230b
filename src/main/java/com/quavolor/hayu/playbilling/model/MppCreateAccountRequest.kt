/*
 * Serializable account-creation payload; all three fields are required, non-null strings.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

@Serializable
data class MppCreateAccountRequest(
    val email: String,
    val password: String,
    val clientUserId: String
)
