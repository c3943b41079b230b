/*
 * Ties the Cast receiver context to a lifecycle owner: the context is started when the owner
 * starts and stopped when it stops, and each step is logged.
 */
package com.quavolor.hayu.tv.cast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.tv.CastReceiverContext
import unnamed.Logs

class CastLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        Logs.logger.tag("CastConnect").log("onStart")
        // Call this in onStart()
        try {
            // Any exception is printed and swallowed, so a Cast failure does not interrupt the
            // lifecycle callback.
            CastReceiverContext.getInstance().start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Logs.logger.tag("CastConnect").log("onStop")
        // Call this in onStop()
        try {
            CastReceiverContext.getInstance().stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
