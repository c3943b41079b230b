/*
 * Serializable pairing request whose three nullable string fields all default to null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PairingAuthRequest(
  val did: String? = null,
  val secret: String? = null,
  val cipherMode: String? = null
)
