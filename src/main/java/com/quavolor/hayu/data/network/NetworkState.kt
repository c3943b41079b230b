package com.quavolor.hayu.data.network

/**
 * Whether the device has a network connection.
 */
enum class NetworkState {
    CONNECTED,
    DISCONNECTED
}
