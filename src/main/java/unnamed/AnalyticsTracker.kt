/*
 * Declares analytics events to record: screens and errors by name, purchases and refunds by
 * payment type, amount and transaction id, and the rest as Bundle parameters.
 */
package unnamed

import android.os.Bundle

interface AnalyticsTracker {
    fun trackScreen(screenName: String)

    fun trackLogin(params: Bundle)

    fun trackSignUp(params: Bundle)

    fun trackSearch(params: Bundle)

    fun trackCheckout(params: Bundle)

    fun trackPurchase(paymentType: String, number: Double, transactionId: String)

    fun trackView(params: Bundle)

    fun trackShare(params: Bundle)

    fun trackRefund(paymentType: String, number: Double, transactionId: String)

    fun trackError(errorType: String)
}
