/*
 * Serializable analytics settings, where an absent mux entry decodes to a default-constructed
 * configuration.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsConfiguration(
        val mux: MuxAnalyticsConfiguration = MuxAnalyticsConfiguration())
