/*
 * Drives the subscription purchase screen through a billing implementation. fetchProductId and
 * fetchSkuFromService each add a loader, run the billing call on an IO coroutine, post the
 * returned SignUpUiState to productResult and remove the loader on completion. launchBillingFlow
 * starts a purchase for the given id, or for selectedProductId when that id is null or empty.
 * observeSkuDetails maps the billing LiveData so each emitted Result2 goes through
 * onBillingResult, which posts a success or error UI state from a new IO coroutine and passes the
 * result on unchanged.
 */
package com.quavolor.hayu.tv.register

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavolor.hayu.presentation.uimodel.data.ProductDetailsUiDataModel
import com.quavolor.hayu.tv.BillingImp
import kotlinx.coroutines.launch
import unnamed.AdobeV2AnalyticsTracker
import unnamed.CoroutinesDispatcherProvider
import unnamed.LoaderCounter
import unnamed.Result2
import unnamed.SignUpUiState

class SubscriptionViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val rxLoadingCounter: LoaderCounter,
    adobeAnalyticsTracker: AdobeV2AnalyticsTracker,
    private val billingImp: BillingImp
) : ViewModel() {

    /**
     * Read once when the view model is created.
     */
    val analyticsParams = adobeAnalyticsTracker.getSubscribeParams()

    /**
     * Fallback product id for launchBillingFlow; it starts as an empty string.
     */
    private var selectedProductId: String? = ""

    private val mutableProductResult = MutableLiveData<SignUpUiState>()
    val productResult: LiveData<SignUpUiState>
        get() = mutableProductResult

    private var purchaseInProgress = false
    val isPurchaseInProgress
        get() = purchaseInProgress

    /**
     * Called from IO coroutines, hence postValue rather than setValue.
     */
    private fun setProductResult(state: SignUpUiState) {
        mutableProductResult.postValue(state)
    }

    /**
     * Both branches require skuDetailsJsonString and productDetailsUiDataModel to be non-null; a
     * null makes the !! throw inside the launched coroutine, so no state is posted.
     */
    private fun onBillingResult(
        skuDetailsJsonString: String?,
        productDetailsUiDataModel: ProductDetailsUiDataModel?,
        result: Result2<String>
    ): Result2<String> {
        when (result) {
            is Result2.Success -> {
                viewModelScope.launch(coroutinesDispatcherProvider.io()) {
                    setProductResult(
                        billingImp.handlePurchaseSuccess(
                            skuDetailsJsonString!!,
                            productDetailsUiDataModel!!,
                            result
                        )
                    )
                }
            }
            is Result2.Error -> {
                // The error path releases one loader count before the error state is built.
                rxLoadingCounter.removeLoader()
                viewModelScope.launch(coroutinesDispatcherProvider.io()) {
                    setProductResult(
                        billingImp.handleFetchError(
                            skuDetailsJsonString!!,
                            productDetailsUiDataModel!!,
                            result
                        )
                    )
                }
            }
        }
        // Returns the same result, so observers of observeSkuDetails receive the raw billing
        // result while the derived UI state arrives through productResult.
        return result
    }

    // fetches the product id through the billing implementation
    fun fetchProductId(productId: String?=null,context: Context) {
        // Balanced by removeLoader in invokeOnCompletion, which runs even if the billing call
        // throws or the scope is cancelled.
        rxLoadingCounter.addLoader()
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            setProductResult(
                billingImp.fetchProductId(productId, context)
            )
        }.invokeOnCompletion { rxLoadingCounter.removeLoader() }
    }

    // fetches sku for the given product details
    fun fetchSkuFromService(
        productDetailsUiDataModel: ProductDetailsUiDataModel,
        weeklyMonthlyFlow: Boolean,
        subscription: Boolean
    ) {
        rxLoadingCounter.addLoader()
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {
            // The weekly/monthly and subscription flags are passed through unchanged; the UI state
            // billingImp returns is what gets posted.
            setProductResult(billingImp.fetchSku(productDetailsUiDataModel, weeklyMonthlyFlow, subscription))
        }.invokeOnCompletion { rxLoadingCounter.removeLoader() }
    }

    // launches billing flow with product id
    fun launchBillingFlow(
        activity: Activity,
        productId: String?
    ) {
        // isNullOrEmpty sends both null and "" to the fallback; for example, productId "" launches
        // with selectedProductId, and the !! throws if that field is null.
        if (!productId.isNullOrEmpty()) {
            billingImp.launchBillingFlow(activity, productId)
        } else {
            billingImp.launchBillingFlow(activity, selectedProductId!!)
        }
    }

    // maps the billing live data results and updates the ui state
    fun observeSkuDetails(
        skuDetailsJsonString: String?,
        productDetailsUiDataModel: ProductDetailsUiDataModel?
    ): LiveData<Result2<String>> {
        // Transformations.map applies onBillingResult only while the returned LiveData has an
        // active observer, so the billing handling runs only while the caller observes it.
        val result = Transformations.map(
            billingImp.getLiveData()
        ) {
            onBillingResult(
                skuDetailsJsonString,
                productDetailsUiDataModel,
                it
            )
        }
        return result
    }
}
