/*
 * Returns the register-and-pair response's error body as text, or null when the response carries
 * none.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse
import retrofit2.Response

private class RegisterAndPairBody(private val response: Response<RegisterAndPairResponse>) {
    fun read(): String? = this.response.errorBody()?.string()
}
