/*
 * Serializable success flag and error code, each taking its default when absent from decoded
 * input.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SaveBookmarkResponse(
    val isSuccess: Boolean = true,
    val errorCode: String = ""
)
