/*
 * Boots the app's configuration. It initializes the Appgrid data source, then asks the middleware
 * to boot. On success it spreads the returned ConfigResponse into the string dictionaries, the
 * user object provider, a private JSON file and the configurations provider, then initializes
 * Gigya and the middleware. Any other result is returned untouched, and none of that shared state
 * is changed.
 */
package com.quavolor.hayu.data.appgrid.usecase

import android.content.Context
import com.quavolor.hayu.data.appgrid.AppgridDataSource
import com.quavolor.hayu.data.gigya.GigyaInteractor
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.ConfigResponse
import com.quavolor.hayu.data.mw.apimodel.GigyaConfiguration
import java.io.FileOutputStream
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.Client
import unnamed.ConfigurationsProvider
import unnamed.Result2
import unnamed.StringResourceProvider
import unnamed.LoginProviderMapper
import unnamed.UserObjProvider

class AppgridInitInteractor(
    private val appContext: Context,
    private val appgridDataSource: AppgridDataSource,
    private val middlewareDataSource: MiddlewareDataSource,
    private val configurationsProvider: ConfigurationsProvider,
    private val userObjProvider: UserObjProvider,
    private val stringResourceProvider: StringResourceProvider,
    private val errorStringProvider: Client,
    private val loginProviderModelMapper: LoginProviderMapper,
    private val gigyaInteractor: GigyaInteractor
) {
    private fun applyDictionary(dictionary: Map<String, String>) {
        stringResourceProvider.setDictionary(dictionary)
    }

    private fun applyErrorDictionary(dictionary: Map<String, String>) {
        errorStringProvider.setDictionary(dictionary)
    }

    /**
     * The configuration is stored in memory first, so a failed file write below still leaves
     * userObjProvider updated.
     */
    private fun saveGigyaConfiguration(configuration: GigyaConfiguration) {
        userObjProvider.setGigyaConfiguration(configuration)

        // The configuration is also written as JSON to a private file
        try {
            // MODE_PRIVATE replaces any earlier file. Any exception while opening, encoding or
            // writing is only printed, so callers never learn that the save failed.
            val outputStream: FileOutputStream = appContext.openFileOutput(
                    ".gigya.conf",
                    Context.MODE_PRIVATE
            );
            outputStream.use {
                val json = Json.encodeToString(configuration)
                outputStream.write(json.toByteArray());
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Appgrid is initialized before the boot request, whatever the outcome of that request.
     */
    suspend fun initialize(): Result2<ConfigResponse> {
        appgridDataSource.initialize()
        val result = middlewareDataSource.boot()
        // Only a Success carries data. Any other Result2 skips every step below and is returned as
        // it is.
        if (result is Result2.Success<ConfigResponse>) {
            val config = result.data
            saveGigyaConfiguration(config.gigya)
            applyDictionary(config.dictionary)
            applyErrorDictionary(config.errorDictionary)
            configurationsProvider.accedoOne = config.accedoOne
            configurationsProvider.gigya = config.gigya
            configurationsProvider.page = config.page
            configurationsProvider.mpx = config.mpx
            configurationsProvider.playback = config.playback
            configurationsProvider.download = config.downloads
            configurationsProvider.analytics = config.analytics
            configurationsProvider.pairing = config.pairing
            configurationsProvider.nativeAppRecommendations = config.nativeAppRecommendations
            // Sign-in providers are the only field converted through the mapper; the rest are
            // stored exactly as received.
            configurationsProvider.loginProviderModelList = loginProviderModelMapper(config.signInProviders)
            // Gigya and the middleware are initialized last, after every provider above already
            // holds the new configuration.
            gigyaInteractor.initialize(config.gigya)
            middlewareDataSource.initialize()
        }
        return result
    }
}
