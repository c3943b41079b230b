/*
 * Holds modal text, a settings list and a logout flag decoded with kotlinx.serialization; missing
 * JSON keys fall back to empty values and false.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class TCModalApiModel(
    val modalTitle: String = "",
    val description: String = "",
    val button: String = "",
    val settings: List<ConfirmationSettingsApiModel> = emptyList(),
    val forceLogout: Boolean = false,
)
