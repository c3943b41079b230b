/*
 * Network interceptor that sets each request's User-Agent to a string built from the device-type
 * resource, app version name and Android release, replacing any existing value, then forwards the
 * request.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.quavolor.hayu.R
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor constructor(
	private val context: Context,
	private val versionName: String
) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
				.newBuilder()
				.header("User-Agent", "streamapp ${context.resources.getString(R.string.deviceType)}/$versionName (Linux;Android ${Build.VERSION.RELEASE}) OkHttp/4.9.1 ExoPlayer/ExoPlayerLib/2.14.2")
				.build()
		return chain.proceed(request)
	}
}
