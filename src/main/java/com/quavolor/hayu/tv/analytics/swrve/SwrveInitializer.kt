/*
 * Builds a Swrve config on the EU stack with notification settings and creates the SDK instance.
 * It then combines the user-state and user flows, and each latest pair goes to
 * SwrveUserInfoCollector to identify the user. Because collect suspends, initialize does not
 * return until the combined flow completes. The lifecycle hooks do nothing.
 */
package com.quavolor.hayu.tv.analytics.swrve

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.swrve.sdk.SwrveNotificationConfig
import com.swrve.sdk.SwrveSDK
import com.swrve.sdk.config.SwrveConfig
import com.swrve.sdk.config.SwrveStack
import com.quavolor.hayu.R
import com.quavolor.hayu.tv.main.MainActivity
import com.quavolor.hayu.tv.analytics.AppInitializer
import kotlinx.coroutines.flow.combine
import unnamed.Decoder
import unnamed.ObserveUserUseCase

class SwrveInitializer(private val observeUserUseCase: ObserveUserUseCase) : AppInitializer {
    override suspend fun initialize(application: Application) {
        val config = SwrveConfig()
        config.setSelectedStack(SwrveStack.EU)
        val notificationConfigBuilder: SwrveNotificationConfig.Builder
        // On API 26 and above a "general" channel is created and passed to the builder. Older
        // versions pass null instead of a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel("general", "General", NotificationManager.IMPORTANCE_DEFAULT)
            // The service is fetched once for the null check and again for the cast.
            if (application.getSystemService(Context.NOTIFICATION_SERVICE) != null) {
                (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            }
            notificationConfigBuilder = SwrveNotificationConfig.Builder(R.drawable.ic_stat_action_notification, R.drawable.ic_stat_action_notification, channel)
        } else {
            notificationConfigBuilder = SwrveNotificationConfig.Builder(R.drawable.ic_stat_action_notification, R.drawable.ic_stat_action_notification, null)
        }
        // Sets MainActivity as the activity class and app_icon as the large icon before the config
        // is built.
        notificationConfigBuilder
                .activityClass(MainActivity::class.java)
                .largeIconDrawableId(R.mipmap.app_icon)
        config.setNotificationConfig(notificationConfigBuilder.build())
        SwrveSDK.createInstance(application, 6690, Decoder.decode("Z2VuZXJhbC1vZVVBdlBTZGV3OWVObGlZdVBN"), config)
        // Collection starts only after createInstance, so identify is called on an instance that
        // already exists.
        observeUserInfo()
    }

    private suspend fun observeUserInfo() {
        // combine emits only after both flows have emitted at least once. After that it emits
        // again whenever either flow emits, pairing the latest value of each.
        combine(observeUserUseCase.observeUserState(), observeUserUseCase.observeUser(), SwrveUserInfoCombiner())
                .collect(SwrveUserInfoCollector())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onMoveToForeground() {
        // do nothing
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onMoveToBackground() {
        // do nothing
    }
}
