/*
 * Runs the TV subscription sign-up purchase and turns each step's outcome into a SignUpUiState.
 * fetchProductId asks the backend for the subscription product and stores the returned ids in the
 * billing repo. fetchSku looks up the matching store SKU and hands back its JSON. That JSON goes
 * to launchBillingFlow and later to handlePurchaseSuccess. Purchase results come back through
 * getLiveData, where a success starts a background session refresh that reads and clears the
 * pendingRefresh flag, so setPendingRefresh has to be called before the purchase completes.
 */
package com.quavolor.hayu.tv

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import com.android.billingclient.api.SkuDetails
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.domain.model.BillingServiceException
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.playbilling.SubscriptionBillingRepo
import com.quavolor.hayu.presentation.uimodel.data.ProductDetailsUiDataModel
import com.quavolor.hayu.presentation.uimodelmapper.ProductDetailUiDataMapper
import com.quavolor.hayu.presentation.usecase.FetchSubscriptionProductIdUseCase
import kotlinx.coroutines.launch
import unnamed.BackgroundScopes
import unnamed.CoroutinesDispatcherProvider
import unnamed.FirebaseTracker
import androidx.lifecycle.Transformations
import unnamed.parseLenientDouble
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.SignUpUiState
import kotlinx.coroutines.Job

class BillingImp(
    private val subscriptionBillingRepo: SubscriptionBillingRepo,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val authenticationManager: AuthenticationManager,
    private val fetchSubscriptionProductIdUseCase: FetchSubscriptionProductIdUseCase,
    private val observeUserUseCase: ObserveUserUseCase,
    private val productDetailUiDataMapper: ProductDetailUiDataMapper,
    private val firebaseTracker: FirebaseTracker,
    private val application: Application
) {

    suspend fun fetchProductId(
        jwt: String?,
        context: Context
    ): SignUpUiState {
        var state: SignUpUiState
        observeUserUseCase.observeUserState()
        val expiredState = UserState.EXPIRED_SUBSCRIPTION
        // On success the response carries the ids that the billing repo needs and the list of
        // services that the product details are built from.
        val result = fetchSubscriptionProductIdUseCase(
            jwt
        )
        when (result) {
            is Result2.Success -> {
                // The `!!` here and on services throw if the data or the list is null, and only
                // the first service becomes the product, so an empty list throws as well.
                result.data!!.let { authenticateResponse ->
                    subscriptionBillingRepo.setUserId(
                        authenticateResponse.resourceReference
                    )
                    subscriptionBillingRepo.setProfileId(
                        authenticateResponse.sessionToken
                    )

                    val productDetails = productDetailUiDataMapper.map(
                        authenticateResponse.services!![0]
                    )

                    state = SignUpUiState.ProductFetched(productDetails)
                }
            }
            is Result2.Error -> {
                state = SignUpUiState.LaunchBillingFlow(result.error)
            }
        }
        return state
    }

    suspend fun fetchSku(
        productDetailsDataModel: ProductDetailsUiDataModel,
        shouldRetry: Boolean,
        forceQuery: Boolean
    ): SignUpUiState {
        // Lazily starts the billing client, so querySkuDetails works even if startConnection was
        // never called.
        if (!subscriptionBillingRepo.isBillingClientInitialized()) {
            subscriptionBillingRepo.initialize(application)
        }
        var state: SignUpUiState
        when (val result = subscriptionBillingRepo.querySkuDetails(productDetailsDataModel.productId, forceQuery)) {
            is Result2.Success -> {
                // The SkuDetails is kept as its original JSON string so it can travel in UI state
                // and be rebuilt later by launchBillingFlow and handlePurchaseSuccess.
                state = SignUpUiState.SkuSelected(
                    (result.data as SkuDetails).originalJson,
                    productDetailsDataModel
                )

            }
            is Result2.Error -> {
                state = SignUpUiState.LaunchBillingFlow(result.error)
            }
        }
        return state
    }

    /**
     * Shared between setPendingRefresh and the background refresh in onBillingState, and passed to
     * processPortability as its flag.
     */
    private var pendingRefresh = false

    // After a successful purchase the session is refreshed in the background.
    private fun onBillingState(bg: Result2<String>) = bg.apply {
        // apply returns bg unchanged, so the mapped LiveData emits the same result and this block
        // only adds the side effect.
        when (this) {
            is Result2.Success -> {
                // The work runs on the IO dispatcher under a new Job, which becomes its parent in
                // place of any job in the scope's context.
                BackgroundScopes.launch(Job() + coroutinesDispatcherProvider.io()) {
                    authenticationManager.processJwtToken()
                    // The flag is read and cleared right after the JWT is processed, so one
                    // successful purchase uses it once and later purchases see false unless it is
                    // set again.
                    val isPortabilityEnabled = pendingRefresh
                    pendingRefresh = false
                    authenticationManager.processPortability(
                        isPortabilityEnabled
                    )
                }
            }
            is Result2.Error -> {
            }
        }
    }

    fun getLiveData(): LiveData<Result2<String>> {
        // The mapping runs only while the returned LiveData has an active observer, so the refresh
        // happens only if this LiveData is observed, and each LiveData returned by this method
        // runs it on its own.
        return Transformations.map(subscriptionBillingRepo.getPurchaseResults()) {
            onBillingState(it)
        }
    }

    fun startConnection(application: Application) {
        subscriptionBillingRepo.initialize(application)
    }

    fun launchBillingFlow(
        activity: Activity,
        skuDetailsJsonString: String
    ) {
        subscriptionBillingRepo.launchBillingFlow(activity, skuDetailsJsonString)
    }

    fun handleFetchError(
        skuDetailsJsonString: String,
        productDetailsUiDataModel: ProductDetailsUiDataModel,
        result: Result2.Error
    ): SignUpUiState {
        // Billing exceptions report their debugMessage, while other errors report their message,
        // or an empty string when that is null.
        if (result.error is BillingServiceException) {
            firebaseTracker.trackBillingError(
                (result.error as BillingServiceException).errorStatusCode,
                (result.error as BillingServiceException).debugMessage
            )
        } else {
            firebaseTracker.trackBillingError(
                result.error.errorStatusCode,
                result.error.message ?: ""
            )
        }
        return SignUpUiState.PurchaseFailed(result.error)
    }


    fun handlePurchaseSuccess(
        skuDetailsJsonString: String,
        productDetailsUiDataModel: ProductDetailsUiDataModel,
        result: Result2.Success<String>
    ): SignUpUiState {
        // Changes the caller's model in place, filling in currency, order id and price before it
        // is wrapped in the success state.
        val currencyCode =
            SkuDetails(skuDetailsJsonString).priceCurrencyCode
        productDetailsUiDataModel.currencyCode = currencyCode
        productDetailsUiDataModel.orderId = result.data
        // A trial purchase is recorded at 0.0 whatever the SKU's price, and otherwise the store's
        // formatted price string is parsed with parseLenientDouble.
        productDetailsUiDataModel.price =
            if (productDetailsUiDataModel.isTrialEnabled)
                0.0
            else
                SkuDetails(skuDetailsJsonString).price.parseLenientDouble()
        return SignUpUiState.PurchaseSucceeded(productDetailsUiDataModel)
    }

    /**
     * Must be set before the purchase result arrives, because the background refresh consumes it
     * at that point.
     */
    fun setPendingRefresh(pendingRefresh: Boolean) {
        this.pendingRefresh = pendingRefresh
    }
}
