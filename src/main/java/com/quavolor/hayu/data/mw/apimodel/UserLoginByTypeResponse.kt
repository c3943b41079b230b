/*
 * Serializable login reply; a missing redirectTo key decodes as an empty string.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class UserLoginByTypeResponse(
    val redirectTo: String = ""
)
