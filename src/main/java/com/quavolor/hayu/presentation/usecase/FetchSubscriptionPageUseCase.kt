package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.presentation.uimodel.RegistrationPageUiModel
import com.quavolor.hayu.presentation.uimodelmapper.RegistrationPageUiModelMapper
import unnamed.Result

/**
 * fetches subscriptions page data
 */
class FetchSubscriptionPageUseCase(
    private val middlewareDataSource: MiddlewareDataSource,
    private val registrationPageUiModelMapper: RegistrationPageUiModelMapper
) {

    /**
     * fetches subscription page data
     * @return Result<RegistrationPageUiModel>
     */
    suspend operator fun invoke(): Result<RegistrationPageUiModel> {
        return when (val fetchAuthDataResult = middlewareDataSource.getSubscriptionPage()) {
            is Result.Success -> {
                // Mapped with the registration page mapper into a RegistrationPageUiModel.
                Result.Success(registrationPageUiModelMapper.map(fetchAuthDataResult.data))
            }

            is Result.Error -> {
                // Passes the data source's error through unchanged, unlike the fetches that
                // replace it with a fixed message.
                Result.Error(fetchAuthDataResult.error)

            }
        }
    }
}
