/*
 * Asks the feature manager about crash, error and ANR reporting, handing each check the callback
 * that enables the matching handler.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager

object FeatureReportRegistrar {
    @JvmStatic
    fun registerFeatureCallbacks() {
        // Before the SDK is initialized, nothing is registered and no callback runs.
        if (!FacebookSdk.isInitialized()) {
            return
        }
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashReportCallback)
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ErrorReportCallback)
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, AnrReportCallback)
    }
}
