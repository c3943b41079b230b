/*
 * Wraps the Gigya SDK: it sets up one Gigya instance from a given configuration, a cached config
 * file or bundled string resources, then uses it to fetch a JWT, log out and store the
 * password-complexity policy in preferences. getJWT, initialize and logout all call initGigya
 * first, and initGigya does nothing once initialized is true. getJWT builds its request parameters
 * from the stored config JSON, or from built-in defaults, and maps the response to Result2. The
 * policy request runs on a background scope and writes to prefs through the inner callback.
 */
package com.quavolor.hayu.data.gigya

import android.content.Context
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.quavolor.hayu.data.gigya.exceptions.GigyaException
import com.quavolor.hayu.data.mw.apimodel.GigyaConfiguration
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import unnamed.BackgroundScopes
import unnamed.ClientService
import unnamed.DispatcherProvider
import unnamed.GigyaAccountMapper
import unnamed.JwtResponseModel
import unnamed.JwtResponseMapper
import unnamed.PasswordComplexity
import unnamed.GigyaPreference
import unnamed.Product
import unnamed.Result2
import unnamed.StringIds
import unnamed.UserObjProvider
import unnamed.sendSuspend

class GigyaInteractor(
    private val appContext: Context,
    private val prefs: GigyaPreference,
    private val gigyaErrorMapper: ClientService,
    gigyaForgotPasswordResponseMapper: Product,
    private val gigyaJwtResponseMapper: JwtResponseMapper,
    gigyaAccountMapper: GigyaAccountMapper,
    private val userObjProvider: UserObjProvider
) {

    /**
     * Stays false after a fallback to the bundled values, so the next call reads the config file
     * again.
     */
    private var initialized = false
    /**
     * Set on the first initGigya call, so reading it before any initGigya call throws.
     */
    private lateinit var gigya: Gigya<GigyaAccount>

    private val stateFlow = MutableLiveData<String>()

    suspend fun getJWT(): Result2<JwtResponseModel> {
        initGigya()
        val configJson = prefs.getGigyaConfig()
        // A stored config supplies expiration and fields; without one the built-in defaults below
        // are used.
        val params = when {
            configJson != null -> {
                // Lenient decoding keeps extra or loosely formatted keys in the stored config from
                // failing the parse.
                val conf = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                    .decodeFromString(GigyaConfiguration.serializer(), configJson)
                mapOf(
                    "expiration" to conf.jwt.params.expiration,
                    "fields" to conf.jwt.params.fields
                )
            }
            else -> {
                // The default expiration is 60 * 60 * 24 = 86400.
                mapOf(
                    "expiration" to 60 * 60 * 24,
                    "fields" to "firstName,lastName,loginProvider,data.country,data.subscriptionCountry,data.subscriptionpartner_name,data.amazon_token_reference,data.subscriptionpartner_user_is_entitled,data.pin_reference,data.parental_control_setting,data.onboarded,data.terms"
                )
            }
        }
        // Only GigyaException is caught here; any other exception from sending or mapping reaches
        // the caller.
        return try {
            val response = gigya.sendSuspend("accounts.getJWT", params)
            val result = gigyaJwtResponseMapper.map(response)
            when {
                // Every unsuccessful mapped result becomes the same general error, so the specific
                // Gigya failure is not passed on.
                result.isSuccess -> Result2.Success(result)
                else -> Result2.Error(gigyaErrorMapper.map(GigyaError.generalError()))
            }
        } catch (_: GigyaException) {
            Result2.Error(gigyaErrorMapper.map(GigyaError.generalError()))
        }
    }

    fun initGigya(configuration: GigyaConfiguration? = null) {
        if (initialized)
            return
        gigya = Gigya.getInstance(GigyaAccount::class.java)
        initialized = true
        var config = configuration
        if (config == null) {
            try {
                // Reads the cached config from app-private file storage; a missing or malformed
                // file goes to the catch branch.
                val stream = appContext.openFileInput(".gigya.conf")
                val reader = stream.bufferedReader()
                try {
                    val json = reader.readText()
                    config = Json.decodeFromString<GigyaConfiguration>(json)
                } finally {
                    reader.close()
                    stream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to the bundled key and domain; loading is retried on the next call.
                config = GigyaConfiguration(
                    appContext.getString(StringIds.gigyaKey),
                    appContext.getString(StringIds.gigyaDomain)
                )
                initialized = false
            }
        }
        config?.run {
            gigya.init(apiKey, mobileDomain)
        }
    }

    /**
     * The given config only applies if Gigya is not yet initialized; otherwise the existing setup
     * stays.
     */
    fun initialize(gigyaConfig: GigyaConfiguration) {
        initGigya(gigyaConfig)
        BackgroundScopes.launch(DispatcherProvider.io()) {
            Gigya.getInstance().send(
                "accounts.getPolicies",
                mapOf("sections" to "passwordComplexity"),
                PasswordPolicyCallback()
            )
        }
    }

    /**
     * Clears the stored preferences after the SDK logout and returns true whenever neither call
     * throws.
     */
    fun logout(): Boolean {
        initGigya()

        gigya.logout()
        prefs.clear()

        return true
    }

    private inner class PasswordPolicyCallback : GigyaCallback<GigyaApiResponse>() {
        override fun onSuccess(gigyaResponse: GigyaApiResponse?) {
            // If the response is null or has no passwordComplexity field, nothing is stored.
            gigyaResponse?.getField("passwordComplexity", PasswordComplexity::class.java)
                ?.let { pc ->
                    prefs.setPasswordPolicy(pc.minLength, pc.minCharGroups)
                }
        }

        /**
         * A failed policy request leaves any previously stored policy unchanged.
         */
        override fun onError(error: GigyaError) {
            // Ignore.
        }
    }

    companion object

}
