/*
 * Builds analytics tracker implementations. Each factory method constructs a new object on every
 * call, and the module keeps no state, so callers decide how instances are shared.
 */
package unnamed

import android.app.Application
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.quavolor.hayu.analytics.adobe.AdobeDeviceInfo
import com.quavolor.hayu.analytics.swrve.SwrveV2TrackerImpl
import com.quavolor.hayu.domain.DeviceType

class AnalyticsModule {
    fun createAdobeTracker(analyticsGeneralConfiguration: AdobeDeviceInfo): AdobeV2AnalyticsTracker =
        AdobeAnalyticsTracker(
            analyticsGeneralConfiguration = analyticsGeneralConfiguration
        )

    /**
     * Hands over the application context, which outlives any single activity, together with the
     * build type string.
     */
    fun createPlatformTracker(application: Application, buildType: String): PlatformTracker =
        PlatformTrackerImpl(application.applicationContext, buildType)

    fun createLocalTracker(application: Application, buildType: String): LocalTracker =
        LocalTrackerImpl(application.applicationContext, buildType)

    /**
     * FirebaseAnalytics.getInstance yields the library's shared instance, so only the wrapper is
     * new on each call.
     */
    fun createFirebaseTracker(context: Context, deviceType: DeviceType): FirebaseTracker = FirebaseTrackerImpl(
        FirebaseAnalytics.getInstance(context),
        deviceType
    )

    fun createSwrveTracker(context: Context, deviceType: DeviceType): SwrveTracker = SwrveV2TrackerImpl(context, deviceType)
}
