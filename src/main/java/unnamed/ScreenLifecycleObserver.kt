package unnamed

import androidx.lifecycle.LifecycleObserver

/**
 * A view model that follows its screen's view lifecycle through annotated lifecycle methods.
 */
interface ScreenLifecycleObserver : LifecycleObserver
