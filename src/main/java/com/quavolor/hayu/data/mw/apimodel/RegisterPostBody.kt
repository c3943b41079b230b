/*
 * Carries three required strings; kotlinx.serialization encodes each one under its property name
 * as the key.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RegisterPostBody(val registration: String,
                            val type: String,
                            val socialNetwork: String)
