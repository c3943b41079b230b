// Stand-in for the GetApps install-referrer library's listener (com.miui.referrer, not served), which the
// AppsFlyer SDK implements: told when the connection to the GetApps store is set up or lost.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
