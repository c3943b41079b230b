package com.quavolor.hayu.playbilling.service

import android.net.Uri
import com.quavolor.hayu.domain.model.BillingServiceException
import com.quavolor.hayu.playbilling.model.GooglePlayPurchaseResponse
import com.quavolor.hayu.playbilling.model.MppAuthenticateResponse
import com.quavolor.hayu.playbilling.model.PurchaseValidationRequest
import unnamed.MppAuthService
import unnamed.Result2
import unnamed.ServiceHost

/**
 * Talks to the billing partner: authenticates the user for the subscription products and sends
 * store purchases for validation. Every failure is a [BillingServiceException] carrying the
 * partner's answer as its debug message.
 */
class BillingDataSource(
    private val mppAuthService: MppAuthService,
    private val purchaseValidationService: PurchaseValidationService
) {

    /**
     * The partner's account reference and session token, set after authentication and sent with
     * every validation.
     */
    private var userId: String? = null
    private var profileId: String? = null

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setProfileId(profileId: String?) {
        this.profileId = profileId
    }

    /**
     * Authenticates with the partnership token (the chosen plan's serviceList); the answer lists
     * the products the user can subscribe to.
     */
    suspend fun fetchSubscriptionProductId(partnershipToken: String?): Result2<MppAuthenticateResponse> {
        return try {
            val url = Uri.parse(ServiceHost.resolve(AUTHENTICATE_URL)).buildUpon()
                .appendQueryParameter("partnershipToken", partnershipToken.orEmpty())
                .build().toString()
            val response = mppAuthService.authenticate(url)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result2.Success(body)
            } else {
                Result2.Error(
                    BillingServiceException(
                        message = response.message(),
                        code = response.code(),
                        debugMessage = response.errorBody()?.string().orEmpty()
                    )
                )
            }
        } catch (e: Exception) {
            Result2.Error(BillingServiceException(message = e.message, debugMessage = e.message.orEmpty()))
        }
    }

    /**
     * Sends a store purchase for validation. A null [sessionToken] uses the one set by
     * [setProfileId]; [productType] is the store's product type (subs or inapp).
     */
    suspend fun validatePurchase(
        request: PurchaseValidationRequest,
        sessionToken: String?,
        productType: String
    ): Result2<GooglePlayPurchaseResponse> {
        return try {
            val url = Uri.parse(ServiceHost.resolve(VALIDATE_URL)).buildUpon()
                .appendQueryParameter("resourceReference", userId.orEmpty())
                .appendQueryParameter("productType", productType)
                .build().toString()
            val response = purchaseValidationService.validatePurchase(url, sessionToken ?: profileId, request)
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                Result2.Success(body)
            } else if (response.isSuccessful && body != null) {
                // The partner answered but refused the purchase.
                Result2.Error(
                    BillingServiceException(
                        message = body.reason,
                        code = body.errorCode,
                        debugMessage = body.reason.orEmpty()
                    )
                )
            } else {
                Result2.Error(
                    BillingServiceException(
                        message = response.message(),
                        code = response.code(),
                        debugMessage = response.errorBody()?.string().orEmpty()
                    )
                )
            }
        } catch (e: Exception) {
            Result2.Error(BillingServiceException(message = e.message, debugMessage = e.message.orEmpty()))
        }
    }

    companion object {
        private const val AUTHENTICATE_URL = "https://billing.streaming.example/mpp/authenticate"
        private const val VALIDATE_URL = "https://billing.streaming.example/mpp/purchases/googleplay"
    }
}
