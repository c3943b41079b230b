/*
 * Ties Appgrid to the app lifecycle. When the observed lifecycle reaches ON_STOP, the data source
 * is paused, and when it reaches ON_START, it is resumed.
 */
package com.quavolor.hayu.data.appgrid.usecase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.quavolor.hayu.data.appgrid.AppgridDataSource
import unnamed.AppLifecycleObserver

class AppgridLoggerInteractor(
    private val appgridDataSource: AppgridDataSource
) : AppLifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onMoveToBackground() {
        appgridDataSource.pauseAppgrid()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onMoveToForeground() {
        appgridDataSource.resumeAppgrid()
    }
}
