package unnamed

import com.quavolor.hayu.data.stateobserver.ApplicationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the latest state; it starts as [ApplicationState.NULL], and a collector gets the current
 * one at once.
 */
class ApplicationStateObserverImpl : ApplicationStateObserver {
    private val state: MutableStateFlow<ApplicationState> = MutableStateFlow(ApplicationState.NULL)

    override fun getState(): Flow<ApplicationState> = state

    override suspend fun updateState(state: ApplicationState) {
        this.state.emit(state)
    }
}
