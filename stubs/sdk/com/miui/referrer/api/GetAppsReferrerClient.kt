// Stand-in for the GetApps install-referrer client (com.miui.referrer, not served), which the AppsFlyer SDK
// asks for the install referrer of Xiaomi's GetApps store. No such store is on this device: a connection
// is answered as unavailable, and the client never becomes ready.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {
    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun endConnection() {
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("Not connected to the GetApps store")

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        private const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
