/*
 * Turns each tracker call into one Facebook app event through a single logger. Calls that receive
 * a Bundle pass it on unchanged under a standard or app-defined event name. Screen, purchase,
 * refund and error calls build their own Bundle instead. Nothing touches the SDK until the first
 * event, when the lazy block runs.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

/**
 * Logs Facebook app events. The logger is made on the first event; a "debug" build type turns on
 * the SDK's debug log.
 */
class LocalTrackerImpl(private val context: Context, private val buildType: String) : LocalTracker {

    private val logger: AppEventsLogger by lazy {
        // This is set just before the logger is made, so the debug setting is in place for the
        // first event. The default lock of lazy lets this block run only once.
        FacebookSdk.setIsDebugEnabled(buildType == "debug")
        AppEventsLogger.newLogger(context)
    }

    override fun trackScreen(screenName: String) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, screenName)
        logger.logEvent("screen_view", params)
    }

    override fun trackLogin(params: Bundle) {
        logger.logEvent("login", params)
    }

    override fun trackSignUp(params: Bundle) {
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params)
    }

    override fun trackSearch(params: Bundle) {
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params)
    }

    override fun trackCheckout(params: Bundle) {
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, params)
    }

    override fun trackPurchase(paymentType: String, number: Double, transactionId: String) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, transactionId)
        // Currency.getInstance throws IllegalArgumentException unless paymentType is an ISO 4217
        // code such as "GBP". BigDecimal.valueOf keeps 4.99 as exactly 4.99.
        logger.logPurchase(BigDecimal.valueOf(number), Currency.getInstance(paymentType), params)
    }

    override fun trackView(params: Bundle) {
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params)
    }

    override fun trackShare(params: Bundle) {
        logger.logEvent("share", params)
    }

    override fun trackRefund(paymentType: String, number: Double, transactionId: String) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, paymentType)
        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, transactionId)
        // Unlike a purchase, a refund is a custom event: its amount is the value to sum, and its
        // currency travels only as a parameter.
        logger.logEvent("refund", number, params)
    }

    override fun trackError(errorType: String) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, errorType)
        params.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, AppEventsConstants.EVENT_PARAM_VALUE_NO)
        // The success parameter set to "no" marks this event as a failure.
        logger.logEvent("error", params)
    }
}
