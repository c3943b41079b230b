/*
 * Enables the SDK's error report handler once the error report feature check comes back enabled.
 */
package unnamed

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.errorreport.ErrorReportHandler

object ErrorReportCallback : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (!enabled) return
        ErrorReportHandler.enable()
    }
}
