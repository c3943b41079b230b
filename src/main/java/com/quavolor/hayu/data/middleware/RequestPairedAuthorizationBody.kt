/*
 * Returns the authorization-token response's error body as text, or null when there is none.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.AuthorizationTokenResponse
import retrofit2.Response

private class RequestPairedAuthorizationBody(private val response: Response<AuthorizationTokenResponse>) {
    fun read(): String? = this.response.errorBody()?.string()
}
