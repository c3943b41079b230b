package unnamed

import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The app-wide lifecycle observers; [initialize] registers each with the process lifecycle, so
 * they hear when the whole app goes to the foreground or the background. Call it on the main thread.
 */
class Initializers(private val observers: Set<@JvmSuppressWildcards AppLifecycleObserver>) {
    fun initialize() {
        observers.forEach { observer -> ProcessLifecycleOwner.get().lifecycle.addObserver(observer) }
    }
}
