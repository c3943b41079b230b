/*
 * Wraps Gigya's callback-based send in a suspending call. Whichever callback runs resumes the
 * waiting coroutine once, either with the response or with an exception.
 */
package unnamed

import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.quavolor.hayu.data.gigya.exceptions.GigyaException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends a Gigya API call and suspends until it answers. A Gigya error is thrown as a
 * [GigyaException] carrying Gigya's code ("0010_" prefixed) and message.
 */
suspend fun <T : GigyaAccount> Gigya<T>.sendSuspend(api: String, params: Map<String, Any>): GigyaApiResponse =
    suspendCancellableCoroutine { continuation ->
        send(api, params, object : GigyaCallback<GigyaApiResponse>() {
            // A success callback with a null response still fails the call, throwing a
            // GigyaException that carries only the message "empty response".
            override fun onSuccess(obj: GigyaApiResponse?) {
                if (obj != null) continuation.resume(obj)
                else continuation.resumeWithException(GigyaException(message = "empty response"))
            }

            override fun onError(error: GigyaError) {
                // The code gets the prefix the app's error ids use, so Gigya error code 500
                // becomes "0010_500".
                continuation.resumeWithException(
                    GigyaException(message = error.localizedMessage, errorStatusCode = "0010_${error.errorCode}")
                )
            }
        })
    }
