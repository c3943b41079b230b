/*
 * Receives the result of a Swrve identify call. On success it sends a subscription_type attribute
 * derived from the user state and then flushes queued events. Errors are ignored.
 */
package com.quavolor.hayu.tv.analytics.swrve

import com.swrve.sdk.SwrveIdentityResponse
import com.swrve.sdk.SwrveSDK
import com.quavolor.hayu.domain.model.UserState
import java.util.HashMap
import unnamed.GigyaUserObj

class SwrveIdentityListener(private val pair: Pair<UserState, GigyaUserObj>) : SwrveIdentityResponse {
    override fun onSuccess(status: String, swrveId: String) {
        val attributes: MutableMap<String, String> = HashMap()
        // LOGGED_OUT leaves the map empty, so userUpdate gets no attributes. WITH_SUBSCRIPTION
        // gives "paid", and every other state gives "none".
        when (pair.first) {
            UserState.LOGGED_OUT -> {
                // do nothing
            }
            UserState.WITH_SUBSCRIPTION -> attributes["subscription_type"] = "paid"
            else -> attributes["subscription_type"] = "none"
        }
        // Pass the attributes to the Swrve SDK
        SwrveSDK.userUpdate(attributes)
        SwrveSDK.sendQueuedEvents()
    }

    override fun onError(responseCode: Int, errorMessage: String) {
        // do nothing
    }
}
