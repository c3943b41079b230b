/*
 * Returns the remove-device response's error body as text, or null when the response has none.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.RemoveDeviceResponse
import retrofit2.Response

private class UnpairBody(private val response: Response<RemoveDeviceResponse>) {
    fun read(): String? = this.response.errorBody()?.string()
}
