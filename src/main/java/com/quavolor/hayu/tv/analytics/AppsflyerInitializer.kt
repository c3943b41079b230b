/*
 * Sets up the AppsFlyer SDK and keeps its customer user ID matched to the current user while the
 * app is in the foreground. AnalyticsInitializers calls initialize once and then registers this
 * object, after which ON_START and ON_STOP start and stop a user collection in a background scope.
 * AttributionListener only logs the attribution and conversion callbacks.
 */
package com.quavolor.hayu.tv.analytics

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import unnamed.BackgroundScopes
import unnamed.Logger
import unnamed.ObserveUserUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppsflyerInitializer(
    private val observeUserUseCase: ObserveUserUseCase
) : AppInitializer {

    private var userJob: Job? = null

    override suspend fun initialize(application: Application) {
        val conversionListener = AttributionListener()
        // IMEI collection is switched off before the SDK is initialized.
        AppsFlyerLib.getInstance().setCollectIMEI(false)
        try {
            // If this lookup throws, the Android ID data stays unset and ID collection is not
            // enabled, but init and start still run.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application)
            AppsFlyerLib.getInstance().setAndroidIdData(adInfo.id)
            AppsFlyerLib.getInstance().setCollectAndroidID(true)
        } catch (e: Exception) {
            // Advertising ID unavailable; continue without it
        }
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, application.applicationContext)
        // start is called only after init has configured the SDK.
        AppsFlyerLib.getInstance().start(application)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onMoveToForeground() {
        // Cancelling first keeps a repeated ON_START from leaving two collectors running.
        userJob?.cancel()
        userJob = BackgroundScopes.scope.launch {
            // Each emitted user's uid becomes the AppsFlyer customer user ID.
            observeUserUseCase.observeUser().collect { user ->
                AppsFlyerLib.getInstance().setCustomerUserId(user.uid)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onMoveToBackground() {
        // Stops updates in the background, and the next ON_START launches a fresh collector.
        userJob?.cancel()
        userJob = null
    }

    class AttributionListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            // A null map is ignored, and otherwise each entry is logged.
            data?.forEach { (attrName, attrValue) ->
                Logger.info("AppsFlyer", "onAppOpen_attribute: $attrName = $attrValue")
            }
        }

        override fun onAttributionFailure(errorMessage: String?) {
            Logger.error("AppsFlyer", "error onAttributionFailure :  $errorMessage")
        }

        override fun onConversionDataFail(errorMessage: String?) {
            Logger.error("AppsFlyer", "error onAttributionFailure :  $errorMessage")
        }

        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            data?.forEach { (attrName, attrValue) ->
                Logger.tag("AppsFlyer").debug("conversion_attribute:  $attrName = $attrValue")
            }
        }
    }
}
