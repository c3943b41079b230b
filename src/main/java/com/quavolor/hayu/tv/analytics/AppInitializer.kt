package com.quavolor.hayu.tv.analytics

import android.app.Application
import androidx.lifecycle.LifecycleObserver

/**
 * An analytics SDK start-up: initialize runs once off the main thread, then the initializer
 * follows the process lifecycle (foreground and background).
 */
interface AppInitializer : LifecycleObserver {
    suspend fun initialize(application: Application)

    fun onMoveToForeground()

    fun onMoveToBackground()
}
