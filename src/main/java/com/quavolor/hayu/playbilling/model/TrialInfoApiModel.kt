/*
 * Holds trial offer settings as a serializable model with defaults for every field.
 */
package com.quavolor.hayu.playbilling.model

import kotlinx.serialization.Serializable

/**
 * Input missing a field decodes to its default, such as -1 for the numbers.
 */
@Serializable
data class TrialInfoApiModel(
    val trialEnabled: Boolean = false,
    val trialUnit: String? = null,
    val trialPeriod: Int = -1,
    val discountPercentage: Int = -1
)
