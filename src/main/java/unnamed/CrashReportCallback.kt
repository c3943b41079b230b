/*
 * Runs when the crash report feature check completes; if enabled, it turns on the SDK crash
 * handler, then only when CrashShield is also enabled, the exception analyzer and CrashShield.
 */
package unnamed

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler

object CrashReportCallback : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (!enabled) return
        CrashHandler.Companion.enable()
        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            ExceptionAnalyzer.enable()
            CrashShield.enable()
        }
        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
            NoOp.doNothing()
        }
    }
}
