/*
 * Serializable search settings, where a missing limit decodes as 5 and a missing timeout as a
 * default SearchTimeoutConfig.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SearchConfig(
    val limit: Int = 5,
    val timeout: SearchTimeoutConfig = SearchTimeoutConfig()
)
