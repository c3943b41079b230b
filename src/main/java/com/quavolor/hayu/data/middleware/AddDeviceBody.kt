/*
 * Returns the add-device response's error body as text, or null when there is none.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.AddDeviceResponse
import retrofit2.Response

private class AddDeviceBody(private val response: Response<AddDeviceResponse>) {
    fun read(): String? = this.response.errorBody()?.string()
}
