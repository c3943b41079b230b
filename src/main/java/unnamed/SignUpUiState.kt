package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.data.ProductDetailsUiDataModel

/**
 * The steps of a Play Billing subscription as the subscription screen sees them: the product is
 * known, preparing the billing flow failed, the SKU (its Play JSON) is chosen, and the purchase
 * succeeded or failed.
 */
sealed class SignUpUiState {
    data class ProductFetched(val product: ProductDetailsUiDataModel) : SignUpUiState()
    data class LaunchBillingFlow(val error: ErrorModel?) : SignUpUiState()
    data class SkuSelected(val skuId: String, val request: ProductDetailsUiDataModel) : SignUpUiState()
    data class PurchaseSucceeded(val subscriptionData: ProductDetailsUiDataModel) : SignUpUiState()
    data class PurchaseFailed(val error: ErrorModel) : SignUpUiState()
}
