package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The app-wide scope for work that outlives any screen. A failing child does not cancel the
 * others; without a dispatcher in the launch context the work runs on the default dispatcher.
 */
object BackgroundScopes : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + DispatcherProvider.default()

    val scope: CoroutineScope
        get() = this
}
