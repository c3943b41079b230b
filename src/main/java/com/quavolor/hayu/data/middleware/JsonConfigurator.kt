/*
 * Relaxes a kotlinx.serialization Json builder so unknown keys are ignored and non-strict syntax
 * is accepted.
 */
package com.quavolor.hayu.data.middleware

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurator {

    fun configure(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true
    }
}
