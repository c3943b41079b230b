/*
 * Status settings; when fields are absent, enabled defaults to true and interval to 300.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AccedoOneStatusConfiguration(
    val enabled: Boolean = true,
    val interval: Long = 300
)
