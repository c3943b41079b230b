// Stand-in for billing-ktx (com.android.billingclient:billing-ktx, not served): the result of
// BillingClient.consumePurchase.
package com.android.billingclient.api

/**
 * The client's answer to a consume request.
 */
data class ConsumeResult(
    val billingResult: BillingResult
)
