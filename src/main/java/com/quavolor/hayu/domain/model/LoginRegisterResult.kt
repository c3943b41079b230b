/*
 * Holds one deeplink URL string, empty when none is passed.
 */
package com.quavolor.hayu.domain.model

data class LoginRegisterResult(
    val deeplinkUrl: String = ""
)
