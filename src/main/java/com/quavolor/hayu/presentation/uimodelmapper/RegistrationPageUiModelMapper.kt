/*
 * Splits a registration page response into a steps bar, a registration section and a subscription
 * section, then wraps them with the mapped user state and the redirect target. Sign-in providers
 * and user state are handled by the two injected mappers, and everything else is copied across as
 * is.
 */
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
    // Each step keeps only its content text.
    val stepsBarModel =
      RegistrationStepsDataUiModel(
        from.stepsBar.text,
        from.stepsBar.steps.map { it.content })

    // Regular and social providers go through the same provider mapper, while plan data and
    // confirm options are passed through unchanged.
    val registrationDataUiModel =
      RegistrationDataUiModel(
        legalDescription = from.registration.confirmation.initial.description,
        confirmButtonText = from.registration.confirmation.initial.button,
        headerTitle = from.registration.header.title,
        bulletTextList = from.registration.header.bulletList.items,
        providerList = signinProviderUiModelMapper.map(from.registration.signIn.providers),
        socialProviderList = signinProviderUiModelMapper.map(from.registration.signIn.socialProviders),
        confirmOptions = from.registration.confirmation.initial.settings,
        subscriptionPlans = from.registration.subscriptionPlans,
        signupPlanInfo = from.registration.signupPlanInfo,
      )

    // This section mixes sources: the completed-registration button, messages and icon come from
    // the registration part, and the rest comes from the subscribe part; a null icon becomes an
    // empty string.
    val subscriptionDataUiModel =
      SubscriptionDataUiModel(
        legalDescription = from.subscribe.confirmation.initial.description,
        registrationCompletedText = from.registration.confirmation.complete.button,
        registrationCompletedMessageList = from.registration.confirmation.complete.messages,
        iconUrl = from.registration.confirmation.icon ?: "",
        confirmButtonText = from.subscribe.confirmation.initial.button,
        headerTitle = from.subscribe.header.title,
        bulletTextList = from.subscribe.header.bulletList.items,
        plans = from.subscribe.subscriptionPlans,
        prepaidPlans = from.subscribe.subscriptionPlansModule,
        multiPlans = from.subscribe.multiPlans,
      )

    // User state is derived from the response's auth state by the injected mapper.
    return RegistrationPageUiModel(
      userState = userStateMapper.map(from.authState),
      redirectTo = from.redirectTo,
      registrationStepsDataUiModel = stepsBarModel,
      registrationDataUiModel = registrationDataUiModel,
      subscriptionDataUiModel = subscriptionDataUiModel
    )
  }
}
