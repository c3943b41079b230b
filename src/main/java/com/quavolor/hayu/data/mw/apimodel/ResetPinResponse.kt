/*
 * Serializable result with success flag and error code; missing fields decode as success with an
 * empty code.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ResetPinResponse(
    val success:Boolean=true,
    val errorCode:String="",
)
