package unnamed

import com.facebook.internal.FeatureManager

object CrashReportCallback : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        // Nothing is set up when the feature is off. CrashShield and ErrorLogger turn on only
        // alongside crash reporting.
        if (!enabled) return
        CrashReportingSetup.Companion.enable()
        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            ErrorLogger.enable()
            CrashShield.enable()
        }
        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
            NoOp.doNothing()
        }
    }
}
