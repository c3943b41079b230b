package unnamed

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A Retrofit call factory that builds the OkHttp client only when the first call is made, so
 * creating the service does not build the client.
 */
class LazyCallFactory(private val client: dagger.Lazy<OkHttpClient>) : Call.Factory {

    override fun newCall(request: Request): Call = client.get().newCall(request)
}
