/*
 * Collects cookies, video URLs, keyed subtitles, ids, a token and an optional concurrency model;
 * every field is a var that defaults to empty or null.
 */
package com.quavolor.hayu.data.mw.apimodel

import com.quavolor.hayu.domain.model.Subtitle

data class SMILResponseModel(
    var cookies: List<String> = emptyList(),
    var videoUrl: String = "",
    var subtitles: Map<String, Subtitle> = mapOf(),
    var downloadPid: String = "",
    var streamingPid: String = "",
    var userToken: String = "",
    var accountId: String = "",
    var originalVideoUrl: String = "",
    var concurrencySmilApiModel: ConcurrencySmilApiModel? = null,
)
