/*
 * Serializable device record; type defaults to "Android TV", which default Json settings omit when
 * encoding.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AddDeviceRequest(
    val type: String = "Android TV"
)
