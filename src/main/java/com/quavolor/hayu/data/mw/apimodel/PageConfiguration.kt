/*
 * Serializable page settings, where a missing search entry becomes a default SearchConfig.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class PageConfiguration(  val search: SearchConfig = SearchConfig(),)
