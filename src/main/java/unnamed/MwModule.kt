/*
 * Builds the middleware networking stack: a Retrofit instance, the API service created from it, a
 * session store backed by private SharedPreferences, and the data source that combines these with
 * mappers and providers. The parameters set the call order: createRetrofit first, then
 * createMwService with its result, then createMwRepository with that service. The OkHttpClient
 * comes as a dagger.Lazy and is wrapped in LazyCallFactory, so this method never calls get on it.
 */
package unnamed

import android.content.Context
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class MwModule {

    fun createRetrofit(client: dagger.Lazy<OkHttpClient>): Retrofit =
            Retrofit.Builder().callFactory(LazyCallFactory(client))
                    .addConverterFactory(Json {
                        // Skips JSON keys that have no matching property and accepts lenient input
                        // such as unquoted strings, so extra fields in responses do not make
                        // decoding fail.
                        ignoreUnknownKeys = true
                        isLenient = true
                    }.asConverterFactory("application/json".toMediaType()))
                    .baseUrl(ServiceHost.resolve("https://api.streaming.example/"))
                    .build()

    fun createMwService(retrofit: Retrofit): MwApi = retrofit.create(MwApi::class.java)

    /**
     * Session data goes to the app-private preferences file named app_preferences, and the context
     * is also handed to the storage.
     */
    fun createMwPreferences(context: Context): SessionStorage = SharedPreferencesSessionStorage(context.getSharedPreferences(
            "app_preferences", Context.MODE_PRIVATE), context)

    /**
     * Passes all thirteen arguments to the MiddlewareDataSource constructor by position, so a new
     * dependency must go in the same place in both lists.
     */
    fun createMwRepository(mwService: MwApi, seasonContentDetailResponseToEntityMapper: ModuleEntityMapper,
                           showDetailResponseToEntityMapper: ShowDetailMapper,
                           searchSuggestionResponseToEntityMapper: ModuleEntityMapper2,
                           onboardingPageResponseToEntityMapper: OnboardingModuleMapper,
                           endboardApiResponseToEntityMapper: ApiSettings,
                           applicationGlobalConfigProvider: EventLogger,
                           mwPreferences: SessionStorage,
                           configurationProvider: ConfigurationsProvider,
                           platform: Platform,
                           mwServiceErrorMapper: ErrorModelMapper,
                           pairingServiceErrorMapper: AccountMapper,
                           stringResourceProvider: StringResourceProvider): MiddlewareDataSource =

            MiddlewareDataSource(mwService, seasonContentDetailResponseToEntityMapper,
                showDetailResponseToEntityMapper, searchSuggestionResponseToEntityMapper,
                onboardingPageResponseToEntityMapper, endboardApiResponseToEntityMapper,
                applicationGlobalConfigProvider,
                mwPreferences, configurationProvider, platform, mwServiceErrorMapper, pairingServiceErrorMapper, stringResourceProvider)

    companion object
}
