// Stand-in for billing-ktx (com.android.billingclient:billing-ktx, not served): the result of
// BillingClient.querySkuDetails.
package com.android.billingclient.api

/**
 * The client's answer to a SKU details query; the list is null when the client gave none.
 */
data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?
)
