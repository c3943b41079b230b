/*
 * Wraps the status settings; an absent status decodes as enabled with interval 300.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AccedoOneConfiguration(
    val status: AccedoOneStatusConfiguration = AccedoOneStatusConfiguration()
)
