/*
 * Groups the user state with the registration-step, registration and subscription models that make
 * up one registration page.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.presentation.uimodel.data.RegistrationDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.RegistrationStepsDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.SubscriptionDataUiModel

/**
 * redirectTo is the only parameter with a default; userState and all three models must be passed.
 */
data class RegistrationPageUiModel(
    val userState: UserState,
    val redirectTo: String = "",
    val registrationStepsDataUiModel: RegistrationStepsDataUiModel,
    val registrationDataUiModel: RegistrationDataUiModel,
    val subscriptionDataUiModel: SubscriptionDataUiModel
)
