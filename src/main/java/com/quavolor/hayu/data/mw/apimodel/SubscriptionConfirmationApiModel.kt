/*
 * Serializable pair of initial and complete confirmation parts; each one falls back to its
 * no-argument instance when absent from the decoded input.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionConfirmationApiModel(
    val initial: ConfirmationInitialApiModel = ConfirmationInitialApiModel(),
    val complete: ConfirmationCompleteApiModel = ConfirmationCompleteApiModel()
)
