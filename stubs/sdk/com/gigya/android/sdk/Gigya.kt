// Stand-in for the Gigya (SAP Customer Data Cloud) Android SDK class com.gigya.android.sdk.Gigya, which no
// registry serves. Only the members the app calls. send() makes a real HTTP call: a form POST of the
// parameters to https://accounts.<domain given to init>/<api>, which the app's one host setting
// (unnamed.ServiceHost) points at the local stand-in server for runs and tests.
package com.gigya.android.sdk

import android.app.Application
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class Gigya<T : GigyaAccount> private constructor() {

    @Volatile private var apiKey: String = ""
    @Volatile private var apiDomain: String = "us1.gigya.com"

    fun init(apiKey: String, apiDomain: String) {
        this.apiKey = apiKey
        this.apiDomain = apiDomain
    }

    /** Runs the request on a worker thread and answers on that thread. */
    fun send(api: String, params: Map<String, Any>, callback: GigyaCallback<GigyaApiResponse>) {
        thread(name = "gigya-$api") {
            val response = try {
                request(api, params)
            } catch (e: Exception) {
                callback.onError(GigyaError(GigyaError.GENERAL_ERROR_CODE, e.toString()))
                return@thread
            }
            if (response.getErrorCode() == 0) callback.onSuccess(response)
            else callback.onError(GigyaError(response.getErrorCode(), response.getErrorDetails()))
        }
    }

    /** Tells the server the session ends; the answer is not awaited. */
    fun logout() {
        thread(name = "gigya-logout") {
            try { request("accounts.logout", emptyMap()) } catch (_: Exception) { }
        }
    }

    private fun request(api: String, params: Map<String, Any>): GigyaApiResponse {
        val base = unnamed.ServiceHost.resolve("https://accounts.$apiDomain")
        val all = LinkedHashMap<String, Any>(params)
        all["apiKey"] = apiKey
        all["format"] = "json"
        val body = all.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        val connection = URL("$base/$api").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            return GigyaApiResponse(text, code)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private var application: Application? = null
        private var instance: Gigya<*>? = null

        @JvmStatic
        fun setApplication(application: Application) {
            this.application = application
        }

        @JvmStatic
        fun getInstance(): Gigya<GigyaAccount> = getInstance(GigyaAccount::class.java)

        @JvmStatic
        @Synchronized
        @Suppress("UNCHECKED_CAST")
        fun <V : GigyaAccount> getInstance(accountClass: Class<V>): Gigya<V> {
            val current = instance ?: Gigya<V>().also { instance = it }
            return current as Gigya<V>
        }
    }
}
