/*
 * Device types keyed by their string value.
 */
package com.quavolor.hayu.domain

enum class DeviceType(val deviceType: String) {
    MOBILE("MOBILE"),
    TABLET("TABLET"),
    TV("TELEVISION");
    companion object {
        /**
         * Unknown strings give MOBILE; fromValue("TV") gives MOBILE, because TV matches
         * "TELEVISION".
         */
        fun fromValue(value: String): DeviceType {
            return values().firstOrNull { it.deviceType == value } ?: MOBILE
        }
    }
}
