/*
 * Gets the subscription product details for an optional partnership token from the billing data
 * source. Any error becomes one fixed generic ErrorModel, and success data passes through
 * unchanged.
 */
package com.quavolor.hayu.presentation.usecase

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.playbilling.model.MppAuthenticateResponse
import com.quavolor.hayu.playbilling.service.BillingDataSource
import com.quavolor.hayu.presentation.uimodelmapper.ProductDetailUiDataMapper
import unnamed.Result2

class FetchSubscriptionProductIdUseCase(private val billingDataSource: BillingDataSource, productDetailUiDataMapper: ProductDetailUiDataMapper) {
    suspend operator fun invoke(partnershipToken: String?): Result2<MppAuthenticateResponse?> {
        return when (val result = billingDataSource.fetchSubscriptionProductId(partnershipToken)) {
            is Result2.Error -> Result2.Error(ErrorModel("Could not fetch the data"))
            else -> {
                // Any result that is not an Error is treated as Success, so null data is returned
                // as Success(null).
                Result2.Success((result as Result2.Success).data)
            }
        }
    }


}
