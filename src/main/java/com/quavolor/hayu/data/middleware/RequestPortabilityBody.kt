/*
 * Returns the portability response's error body as text, or null when the response has none.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.PortabilityResponse
import retrofit2.Response

private class RequestPortabilityBody(private val response: Response<PortabilityResponse>) {
    fun read(): String? = this.response.errorBody()?.string()
}
