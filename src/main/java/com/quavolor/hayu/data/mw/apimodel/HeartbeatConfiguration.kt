/*
 * Serializable heartbeat settings; when absent, they default to enabled with a zero interval.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class HeartbeatConfiguration(
    val interval:Int = 0,
    val isEnabled: Boolean = true
)
