package com.quavolor.hayu.data.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Watches the networks that match the request and tells whether the device is connected.
 */
class NetworkManager(
    private val connectivityManager: ConnectivityManager,
    networkRequest: NetworkRequest
) {
    private val connection: MutableStateFlow<Boolean> = MutableStateFlow(isConnected())

    init {
        connectivityManager.registerNetworkCallback(networkRequest, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connection.value = true
            }

            override fun onLost(network: Network) {
                connection.value = isConnected()
            }
        })
    }

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /** The connected state; a collector gets the current one at once, then each change. */
    fun connectionFlow(): Flow<Boolean> = connection
}
