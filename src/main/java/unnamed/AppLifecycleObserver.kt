package unnamed

import androidx.lifecycle.LifecycleObserver

/**
 * An observer of the app's (or a screen's) lifecycle told when it goes to the background
 * (ON_STOP) and comes back (ON_START).
 */
interface AppLifecycleObserver : LifecycleObserver {
    fun onMoveToBackground()

    fun onMoveToForeground()
}
