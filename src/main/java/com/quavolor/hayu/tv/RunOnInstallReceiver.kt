/*
 * Handles system broadcasts that tell the app to schedule the home-screen integration work
 * request. TV program initialisation and boot completion schedule it with the immediate flag set.
 * Leaving device idle mode schedules it without that flag.
 */
package com.quavolor.hayu.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import com.quavolor.hayu.tv.utils.HomeIntegration
import java.util.concurrent.TimeUnit
import unnamed.Logs

class RunOnInstallReceiver : BroadcastReceiver() {

    private fun scheduleJobs(context: Context, immediately: Boolean) {
        // The delay is always zero minutes, so only the immediate flag differs between the
        // triggers.
        HomeIntegration.createWorkRequest(context, immediately, 0L, TimeUnit.MINUTES)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logs.log("onReceive " + intent.action)
        // Any exception during scheduling is caught and dropped, so a failed broadcast never
        // crashes the receiver.
        try {
            when (intent.action) {
                "android.media.tv.action.INITIALIZE_PROGRAMS" -> scheduleJobs(context, true)
                "android.intent.action.BOOT_COMPLETED" -> scheduleJobs(context, true)
                "android.os.action.DEVICE_IDLE_MODE_CHANGED" -> {
                    // isDeviceIdleMode exists only from API 23, so on older devices the idle
                    // broadcast does nothing.
                    if (Build.VERSION.SDK_INT >= 23) {
                        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        // This broadcast fires on both entering and leaving idle, and only the
                        // leaving case schedules work.
                        if (!pm.isDeviceIdleMode) {
                            scheduleJobs(context, false)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
