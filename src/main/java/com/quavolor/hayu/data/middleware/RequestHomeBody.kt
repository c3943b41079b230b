/*
 * Returns the home-page response's error body as text, or null when there is none.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.HomePageResponse
import retrofit2.Response

private class RequestHomeBody(private val response: Response<HomePageResponse>) {
    fun read(): String? = this.response.errorBody()?.string()
}
