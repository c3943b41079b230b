package com.quavolor.hayu.tv.analytics.swrve

import com.swrve.sdk.f1
import com.quavolor.hayu.domain.model.UserState
import java.util.HashMap
import unnamed.GigyaUserObj
import unnamed.zs1

class SwrveIdentityListener(private val pair: Pair<UserState, GigyaUserObj>) : zs1 {
    override fun a(status: String, swrveId: String) {
        val attributes: MutableMap<String, String> = HashMap()
        // LOGGED_OUT sends an empty map; WITH_SUBSCRIPTION maps to "paid", every other state to
        // "none".
        when (pair.first) {
            UserState.LOGGED_OUT -> {
                // do nothing
            }
            UserState.WITH_SUBSCRIPTION -> attributes["subscription_type"] = "paid"
            else -> attributes["subscription_type"] = "none"
        }
        // Pass the attributes to the Swrve SDK
        f1.j(attributes)
        f1.i()
    }

    /**
     * Errors are dropped, and no attributes are sent from here.
     */
    override fun onError(responseCode: Int, errorMessage: String) {
        // do nothing
    }
}
