/*
 * Registration-and-pairing request serialized with kotlinx.serialization; only type has a default,
 * so callers must supply every other field.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAndPairRequestModel(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val deviceId: String,
    var type: String = "Android TV",
    val email_notification_optout: Boolean,
    val email_notification_optout_partners: Boolean
)
