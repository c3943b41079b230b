package unnamed

import androidx.lifecycle.LifecycleObserver

/**
 * Marks an object that follows the player screen's lifecycle.
 */
interface PlayerLifecycleObserver : LifecycleObserver
