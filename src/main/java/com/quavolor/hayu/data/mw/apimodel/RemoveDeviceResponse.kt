/*
 * Serializable result with success flag, error code and message; missing fields decode as success
 * with empty text.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RemoveDeviceResponse(
    val isSuccess:Boolean=true,
    val errorCode:String="",
    val message:String=""
)
