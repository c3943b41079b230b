/*
 * Serializable registration page payload; every field has a default, so a response missing any key
 * still decodes, leaving that part empty.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationPageResponse(
    val authState: String = "",
    val redirectTo: String = "",
    val stepsBar: StepsApiModel = StepsApiModel(),
    val registration: RegistrationApiModel = RegistrationApiModel(),
    val subscribe: SubscriptionApiModel = SubscriptionApiModel()
)
