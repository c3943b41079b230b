/*
 * Serializable hook-registration result; absent fields decode as success true and errorCode null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RegisterHookResponse(val success: Boolean = true, val errorCode: String? = null)
