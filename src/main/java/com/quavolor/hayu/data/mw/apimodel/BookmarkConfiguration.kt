/*
 * Serializable settings holding a heartbeat configuration and an enabled flag, both defaulted when
 * absent from the input.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkConfiguration(
  val heartbeat: HeartbeatConfiguration = HeartbeatConfiguration(),
  val isEnabled: Boolean = true
)
