package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.data.mw.apimodel.RegistrationPageResponse
import com.quavolor.hayu.presentation.uimodel.RegistrationPageUiModel
import com.quavolor.hayu.presentation.uimodel.data.RegistrationDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.RegistrationStepsDataUiModel
import com.quavolor.hayu.presentation.uimodel.data.SubscriptionDataUiModel
import unnamed.UserStateMapper

class RegistrationPageUiModelMapper(
  private val userStateMapper: UserStateMapper,
  private val signinProviderUiModelMapper: SigninProviderUiModelMapper,

  ) {

  fun map(from: RegistrationPageResponse): RegistrationPageUiModel {
    // Step labels keep the response order, with only each step's content kept.
    val stepsBarModel =
      RegistrationStepsDataUiModel(
        from.stepsBar.text,
        from.stepsBar.steps.map { it.content })

    // The sign-in label comes from the registration header title, and the footer from the initial
    // confirmation settings.
    val registrationDataUiModel =
      RegistrationDataUiModel(
        description = from.registration.confirmation.initial.description,
        register_btn = from.registration.confirmation.initial.button,
        signin_btn = from.registration.header.title,
        disclaimer = from.registration.header.bulletList.items,
        providers = signinProviderUiModelMapper.map(from.registration.signIn.providers),
        social_providers = signinProviderUiModelMapper.map(from.registration.signIn.socialProviders),
        footer = from.registration.confirmation.initial.settings,
        subscriptionPlans = from.registration.subscriptionPlans,
        signupPlanInfo = from.registration.signupPlanInfo,
      )

    // Draws on two sections. Description, bypass button and plans come from subscribe, while
    // button, messages and icon come from the completed registration confirmation. A null icon
    // becomes empty.
    val subscriptionDataUiModel =
      SubscriptionDataUiModel(
        description = from.subscribe.confirmation.initial.description,
        btn = from.registration.confirmation.complete.button,
        messages = from.registration.confirmation.complete.messages,
        icon = from.registration.confirmation.icon ?: "",
        bypass_btn = from.subscribe.confirmation.initial.button,
        bypass_btn_prefix = from.subscribe.header.title,
        disclaimer = from.subscribe.header.bulletList.items,
        subscriptionPlans = from.subscribe.subscriptionPlans,
        subscriptionPlansModule = from.subscribe.subscriptionPlansModule,
        multiPlans = from.subscribe.multiPlans,
      )

    // authState goes through UserStateMapper, and redirectTo passes through unchanged.
    return RegistrationPageUiModel(
      authState = userStateMapper.map(from.authState),
      redirectTo = from.redirectTo,
      steps = stepsBarModel,
      registrationDataUiModel = registrationDataUiModel,
      subscriptionDataUiModel = subscriptionDataUiModel
    )
  }
}
