/*
 * Builds the app's shared services: event logger, state observer, config provider, persistent
 * cookie jar, device id and type, a preference store, platform and an OkHttp client. The client is
 * assembled from other providers' results, so the observer, user object provider, cookie jar and
 * logging interceptor must exist first, and the user object provider needs the preference store.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.quavolor.hayu.R
import com.quavolor.hayu.data.UserObjProviderImpl
import com.quavolor.hayu.data.network.AuthJWTInterceptor
import com.quavolor.hayu.domain.DeviceType
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class AppModule {

	/**
	 * Returns a new event logger on each call, not an HTTP cache; the HTTP cache is built inside
	 * provideOkHttpClient.
	 */
	fun provideCache(): EventLogger = EventLoggerImpl()

	fun provideApplicationStateObserver(): ApplicationStateObserver = ApplicationStateObserverImpl()

	fun provideRemoteConfig(): ConfigurationsProvider = ConfigurationsProvider()

	fun provideCookieJar(context: Context): ClearableCookieJar = PersistentCookieJar(
		SetCookieCache(),
		SharedPrefsCookiePersistor(context)
	)

	fun provideDeviceId(appContext: Context): String = DeviceIdProvider.getDeviceId(appContext)

	fun provideDeviceType(appContext: Context): DeviceType =
		appContext.resources.getString(R.string.deviceType).let { DeviceType.fromValue(it) }

	fun provideGigyaPreferences(context: Context): GigyaPreference {
		// Every call opens the same private preferences file, so stores built from it see the same
		// stored values.
		val sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
		return GigyaPreferenceStore(sharedPreferences)
	}

	fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
		val httpLoggingInterceptor = HttpLoggingInterceptor()
		// NONE logs no request or response data.
		httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
		return httpLoggingInterceptor
	}

	fun provideOkHttpClient(
		applicationStateObserver: ApplicationStateObserver,
		interceptor: HttpLoggingInterceptor,
		userObjProvider: UserObjProvider,
		cookieJar: ClearableCookieJar,
		context: Context
	): OkHttpClient {
		val dispatcher = Dispatcher()
		// Asynchronous calls to one host run one at a time, and further calls to that host wait in
		// the dispatcher's queue.
		dispatcher.maxRequestsPerHost = 1
		val builder = OkHttpClient.Builder()
				.dispatcher(dispatcher)
				.addInterceptor(AuthJWTInterceptor(userObjProvider, applicationStateObserver))

		// Falls back to "?" when the package is not found or has no version name, so the
		// User-Agent always gets a value.
		val versionName: String = try {
			context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "?"
		} catch (e: PackageManager.NameNotFoundException) {
			"?"
		}

		// As a network interceptor it runs after the auth interceptor and only for requests that
		// reach the network, not for cache hits.
		builder.addNetworkInterceptor(UserAgentInterceptor(context, versionName))
			.cookieJar(cookieJar)
			.cache(Cache(File(context.cacheDir, "http_cache"), 50 * 1024 * 1024L))    // 50 MB
			.connectTimeout(80, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.writeTimeout(80, TimeUnit.SECONDS)
			.callTimeout(80, TimeUnit.SECONDS)
		return builder.build()
	}

	fun providePlatform(appContext: Context, prefs: SessionStorage): Platform {
		// A non-empty override in session storage wins, while a null or empty one falls back to
		// the platform string in resources.
		val osValue = when {
			prefs.getPlatformOverride().isNullOrEmpty() -> appContext.resources.getString(R.string.devicePlatform)
			else -> prefs.getPlatformOverride()!!
		}
		return Platform.forName(osValue)
	}

	fun provideUserObjectProvider(gigyaPreferences: GigyaPreference, appContext: Context): UserObjProvider {
		return UserObjProviderImpl(gigyaPreferences, appContext)
	}

	companion object
}
