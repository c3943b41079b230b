package unnamed

import com.quavolor.hayu.data.stateobserver.ApplicationState
import kotlinx.coroutines.flow.Flow

/**
 * App-wide states (restart, logout, no connection, ...) raised by the data layer and watched by the
 * main screen.
 */
interface ApplicationStateObserver {
    fun getState(): Flow<ApplicationState>

    suspend fun updateState(state: ApplicationState)
}
