/*
 * Failure categories stored in ErrorModel.errorStatus, where NOT_DEFINED is the default that both
 * error classes start with.
 */
package com.quavolor.hayu.domain.model.error

enum class ErrorStatus {
    MAINTENANCE,
    LOGOUT,
    CONCURRENCY,
    GEOBLOCK,
    PARSE,
    TYPEMATCH,
    NO_VIDEO,
    NO_TOKEN,
    NO_CONNECTION,
    BAD_RESPONSE,
    TIMEOUT,
    EMPTY_RESPONSE,
    NOT_DEFINED,
    UNAUTHORIZED,
    GATEWAY_LIMITING
}
