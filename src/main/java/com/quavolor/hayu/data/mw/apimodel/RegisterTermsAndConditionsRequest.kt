/*
 * Carries three required booleans; kotlinx.serialization uses the property names unchanged,
 * snake_case included, as encoded keys.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class RegisterTermsAndConditionsRequest(
    val terms: Boolean,
    val email_notification_optout: Boolean,
    val email_notification_optout_partners: Boolean
)
