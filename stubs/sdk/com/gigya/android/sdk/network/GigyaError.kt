// Stand-in for the Gigya Android SDK's com.gigya.android.sdk.network.GigyaError (not served by any registry):
// the error of a failed Gigya call.
package com.gigya.android.sdk.network

class GigyaError(val errorCode: Int, val localizedMessage: String) {
    companion object {
        const val GENERAL_ERROR_CODE = 500001

        @JvmStatic
        fun generalError(): GigyaError = GigyaError(GENERAL_ERROR_CODE, "General error")
    }
}
