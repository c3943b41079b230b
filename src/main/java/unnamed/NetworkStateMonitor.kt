/*
 * Collects the connection flow only while this LiveData has active observers. Each activation
 * starts a new collection on the main dispatcher, where setting value is allowed.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.quavolor.hayu.data.network.NetworkManager
import com.quavolor.hayu.data.network.NetworkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The network state as LiveData: while observed, it follows [NetworkManager]'s connected state.
 */
class NetworkStateMonitor(private val networkManager: NetworkManager) : LiveData<NetworkState>() {

    private var job: Job? = null

    override fun onActive() {
        job = CoroutineScope(DispatcherProvider.main()).launch {
            networkManager.connectionFlow().collect { connected ->
                value = if (connected) NetworkState.CONNECTED else NetworkState.DISCONNECTED
            }
        }
    }

    override fun onInactive() {
        // Cancelling here ends the collection, because the scope made in onActive is tied to
        // nothing else.
        job?.cancel()
        job = null
    }
}
