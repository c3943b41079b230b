/*
 * Returns the subtitles response's error body as text, or null; reading it consumes the body.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.data.mw.apimodel.SubtitlesResponse
import retrofit2.Response

private class RequestSubtitlesBody(private val response: Response<SubtitlesResponse>) {
    fun read(): String? {
        return response.errorBody()?.string()
    }
}
