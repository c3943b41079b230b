/*
 * Serializable result carrying status, error code, optional session token, basket number and
 * IAPOrder list; any key missing from the JSON takes its default.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class IAPValidateResponse(
    val statusCode: Int = 200,
    val errorCode: Int = -1,
    val success: Boolean = true,
    val sessionToken: String? = null,
    val message: String = "",
    val basketNumber: String = "",
    val orders: List<IAPOrder> = emptyList()
)
