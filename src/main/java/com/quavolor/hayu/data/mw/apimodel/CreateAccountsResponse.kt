/*
 * Serializable result; when either field is missing from the input, decoding falls back to success
 * true and errorCode null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountsResponse (
    val success: Boolean=true,
    val errorCode: String?=null
)
