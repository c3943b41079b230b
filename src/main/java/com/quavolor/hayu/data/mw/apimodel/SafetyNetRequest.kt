/*
 * Serializable body carrying one signed attestation string, empty by default.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SafetyNetRequest(
    val signedAttestation: String = "",
)
