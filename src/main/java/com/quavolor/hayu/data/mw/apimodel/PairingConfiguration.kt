/*
 * Serializable pairing settings whose claimingPolling value falls back to 60000 when the input
 * omits it.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PairingConfiguration(
        val claimingPolling: Int = 60000
)
