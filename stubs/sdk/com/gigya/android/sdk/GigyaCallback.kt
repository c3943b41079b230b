// Stand-in for the Gigya Android SDK's com.gigya.android.sdk.GigyaCallback (not served by any registry):
// the answer of an asynchronous Gigya request.
package com.gigya.android.sdk

import com.gigya.android.sdk.network.GigyaError

abstract class GigyaCallback<T> {
    abstract fun onSuccess(obj: T?)
    abstract fun onError(error: GigyaError)
}
