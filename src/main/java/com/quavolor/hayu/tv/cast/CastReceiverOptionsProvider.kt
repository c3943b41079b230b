/*
 * Supplies the Cast receiver options with a fixed status text and a checker that accepts a launch
 * request only when a stored token is present. The checker reads the token from private shared
 * preferences each time a request is checked and wraps the answer in a Task.
 */
package com.quavolor.hayu.tv.cast

import android.content.Context
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import unnamed.Logs

class CastReceiverOptionsProvider : ReceiverOptionsProvider {
    override fun getOptions(context: Context?): CastReceiverOptions? {
        Logs.logger.tag("CastConnect").log("CastReceiverOptionsProvider getOptions")
        return CastReceiverOptions
            .Builder(context)
            .setLaunchRequestChecker(CastLaunchRequestChecker(context))
            .setStatusText("hayu")
            .build()
    }

    companion object

    inner class CastLaunchRequestChecker(
        private val context: Context?
    ) : CastReceiverOptions.LaunchRequestChecker {

        private fun checkLaunchRequest(context: Context?): Boolean {
            Logs.logger.tag("CastConnect").log("checkLaunchRequest")
            try {
                // A null context or a missing jwt_token key both give null here, which rejects the
                // launch.
                val jwt = context
                    ?.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                    ?.getString("jwt_token", null)
                return if (jwt == null) {
                    Logs.logger.tag("CastConnect").log("checkLaunchRequest: FALSE")
                    false
                } else {
                    Logs.logger.tag("CastConnect").log("checkLaunchRequest: TRUE")
                    true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logs.logger.tag("CastConnect").log("checkLaunchRequest: FALSE")
                return false
            }
        }

        override fun checkLaunchRequestSupported(castLaunchRequest: CastLaunchRequest?): Task<Boolean> {
            Logs.logger.tag("CastConnect").log("checkLaunchRequestSupported")
            // Tasks.call runs the check and completes the returned Task with its result.
            return Tasks.call { checkLaunchRequest(context) }
        }
    }
}
