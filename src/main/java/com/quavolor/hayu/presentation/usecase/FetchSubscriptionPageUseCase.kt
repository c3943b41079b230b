/*
 * Loads the subscription page from the middleware data source and maps it into a registration page
 * UI model, the type this use case hands to its caller. On failure the data source's error is
 * returned as is.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.presentation.uimodel.RegistrationPageUiModel
import com.quavolor.hayu.presentation.uimodelmapper.RegistrationPageUiModelMapper
import unnamed.Result2

/**
 * fetches subscriptions page data
 */
class FetchSubscriptionPageUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val registrationPageUiModelMapper: RegistrationPageUiModelMapper
) {

    /**
     * fetches subscription page data
     * @return Result2<RegistrationPageUiModel>
     */
    suspend operator fun invoke(): Result2<RegistrationPageUiModel> {
        return when (val fetchAuthDataResult = middlewareDataSource.getSubscriptionPage()) {
            is Result2.Success -> {
                // A success payload goes through the registration mapper, and this class applies
                // no other transformation.
                Result2.Success(registrationPageUiModelMapper.map(fetchAuthDataResult.data))
            }

            is Result2.Error -> {
                Result2.Error(fetchAuthDataResult.error)

            }
        }
    }
}
