/*
 * Starts each AppInitializer in its own IO coroutine and, once its initialize returns, registers
 * it with the process lifecycle on the main dispatcher. Initializers run concurrently, with no set
 * order between them.
 */
package com.quavolor.hayu.tv.analytics

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import unnamed.DispatcherProvider
import unnamed.ScopeFactory
import kotlinx.coroutines.launch

class AnalyticsInitializers(private val initializers: Set<@JvmSuppressWildcards AppInitializer>) {

    fun init(application: Application) {
        initializers.forEach { initializer ->
            ScopeFactory.create(DispatcherProvider.io()).launch {
                initializer.initialize(application)
                // Registration waits for initialize to finish, and addObserver runs on main.
                ScopeFactory.create(DispatcherProvider.main()).launch {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(initializer)
                }
            }
        }
    }
}
