/*
 * Enables the SDK's ANR handler once the ANR report feature check comes back enabled.
 */
package unnamed

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.anrreport.ANRHandler

object AnrReportCallback : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (!enabled) return
        ANRHandler.enable()
    }
}
