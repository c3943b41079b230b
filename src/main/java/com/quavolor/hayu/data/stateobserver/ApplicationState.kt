/*
 * States sent to the observer; the interceptor sends LOGOUT.
 */
package com.quavolor.hayu.data.stateobserver

enum class ApplicationState {
    RESTART,
    NO_CONNECTION,
    FULL_SCREEN_ERROR,
    LOGOUT,
    GATEWAY_TIMEOUT,
    NULL
}
