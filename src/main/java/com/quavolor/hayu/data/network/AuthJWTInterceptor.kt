/*
 * Adds a JWT and fixed credentials and Accept headers to each outgoing OkHttp request. For 401 or
 * 403 responses outside a set of excluded paths, it asks Gigya's accounts.getJWT for a new token
 * through getJWT, stores it in userObjProvider and replays the request once with that token. If no
 * new token comes back and the user object has a non-empty uid, it pushes LOGOUT to
 * applicationStateObserver and replays the request with no token. The whole of intercept holds
 * this instance's lock, so requests through it run one at a time, including while a refresh
 * blocks.
 */
package com.quavolor.hayu.data.network

import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.account.models.GigyaAccount
import com.quavolor.hayu.data.gigya.exceptions.GigyaException
import com.quavolor.hayu.data.mw.apimodel.GigyaConfiguration
import com.quavolor.hayu.data.stateobserver.ApplicationState
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.ApplicationStateObserver
import unnamed.UserObjProvider
import unnamed.sendSuspend

class AuthJWTInterceptor(
    private val userObjProvider: UserObjProvider,
    private val applicationStateObserver: ApplicationStateObserver
) : Interceptor {
    companion object {

        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_CREDENTIALS = "credentials"
        private const val HEADER_CONTENT_TYPE = "Accept"
        private const val CLEAR_TEXT_MIX_TYPE = "application/json"

        private const val AUTH_HEADER_VALUE_PREFIX = "Bearer "

        private const val NO_RETRY_URL_CONTAINS_WORDS = "/update"
        private const val NO_RETRY_URL_CONTAINS_PORTABILITY = "/portability"
        private const val NO_RETRY_URL_CONTAINS_CONFIG = "/config"
        private const val NO_RETRY_URL_CONTAINS_WEB_HOOK = "/hook"
        private const val NO_RETRY_URL_CONTAINS_TERMS = "/terms"
        private const val NO_RETRY_URL_CONTAINS_SIGNUP = "/device/auth"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The lock is held across runBlocking and both network calls, so every other request on
        // this interceptor waits for a refresh to finish.
        synchronized(this) {
            val originalRequest = chain.request()
            var authHeaderName = HEADER_AUTHORIZATION
            var authHeaderValuePrefix = AUTH_HEADER_VALUE_PREFIX
            // If the caller already set Authorization, the JWT goes into X-Gigya-Token with no
            // Bearer prefix, leaving the caller's header in place.
            if (chain.request().headers[HEADER_AUTHORIZATION] != null) {
                authHeaderName = "X-Gigya-Token"
                authHeaderValuePrefix = ""
            }
            var authenticatedRequest = originalRequest.newBuilder()
                .header(HEADER_CREDENTIALS, "include")
                .header(HEADER_CONTENT_TYPE, CLEAR_TEXT_MIX_TYPE)

            // A null or empty token sends the request with no JWT header at all.
            userObjProvider.getJwtToken()?.let { if (it.isNotEmpty()) authenticatedRequest.addHeader(authHeaderName, "$authHeaderValuePrefix$it") }

            val response = chain.proceed(authenticatedRequest.build())

            // The match is by substring on the encoded path, so "/configuration" is also excluded
            // by "/config". Excluded paths get the first response back unchanged, whatever its
            // code.
            if (!originalRequest.url.encodedPath.contains(NO_RETRY_URL_CONTAINS_WORDS) && !originalRequest.url.encodedPath.contains(NO_RETRY_URL_CONTAINS_PORTABILITY)
                && !originalRequest.url.encodedPath.contains(NO_RETRY_URL_CONTAINS_CONFIG) && !originalRequest.url.encodedPath.contains(NO_RETRY_URL_CONTAINS_WEB_HOOK)
                && !originalRequest.url.encodedPath.contains(NO_RETRY_URL_CONTAINS_TERMS) && !originalRequest.url.encodedPath.contains(NO_RETRY_URL_CONTAINS_SIGNUP)
            ) {
                when (response.code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> {
                        // With no stored token there is nothing to refresh, so the 401 or 403 goes
                        // back to the caller as it is.
                        if (userObjProvider.getJwtToken().isNullOrEmpty()) return response
                        // runBlocking stalls the OkHttp thread until Gigya answers.
                        val token = runBlocking { getJWT() }
                        return if (!token.isNullOrEmpty()) {
                            userObjProvider.setJwtToken(token)

                            // The retry starts again from originalRequest, so any caller-set
                            // Authorization header is kept, and only the fresh token is added.
                            authenticatedRequest = originalRequest.newBuilder()
                                .header(HEADER_CREDENTIALS, "include")
                                .header(HEADER_CONTENT_TYPE, CLEAR_TEXT_MIX_TYPE).addHeader(authHeaderName, "$authHeaderValuePrefix$token")
                            // The first response must be closed before proceeding again, or its
                            // connection is not released.
                            response.close()
                            // The retry result is returned whatever its code, so a second 401 does
                            // not start another refresh.
                            val clientAgentModelsResponse2 = chain.proceed(authenticatedRequest.build())

                            clientAgentModelsResponse2
                        } else {
                            // Only a user object with a non-empty uid triggers logout; otherwise
                            // the failed response is returned.
                            if (userObjProvider.getUserObj().uid.isNotEmpty()) {
                                // The token could not be refreshed: log the user out and retry without authorization
                                runBlocking { applicationStateObserver.updateState(ApplicationState.LOGOUT) }
                                authenticatedRequest = originalRequest.newBuilder()
                                    .header(HEADER_CREDENTIALS, "include")
                                    .header(HEADER_CONTENT_TYPE, CLEAR_TEXT_MIX_TYPE)
                                response.close()
                                return chain.proceed(authenticatedRequest.build())
                            } else {
                                response
                            }
                        }
                    }
                    else -> {
                        return response
                    }
                }
            } else {
                return response
            }
        }
    }

    /**
     * Reads expiration and fields from the stored Gigya configuration and falls back to the
     * built-in values when they are missing. It returns the response's id_token, or null when
     * Gigya throws GigyaException; any other exception reaches intercept.
     */
    private suspend fun getJWT(): String? {
        val gigyaConfig: GigyaConfiguration? = userObjProvider.getGigyaConfiguration()
        val expiration: Long = gigyaConfig?.jwt?.params?.expiration ?: 86400
        val fields: String = gigyaConfig?.jwt?.params?.fields
            ?: "firstName,lastName,loginProvider,data.country,data.subscriptionCountry,data.subscriptionpartner_name,data.amazon_token_reference,data.subscriptionpartner_user_is_entitled,data.pin_reference,data.parental_control_setting,data.onboarded,data.terms"

        var jwtToken: String? = null

        try {
            val gigya = Gigya.getInstance(GigyaAccount::class.java)
            val params = mapOf("expiration" to expiration, "fields" to fields)
            val response = gigya.sendSuspend("accounts.getJWT", params)
            jwtToken = response.getField("id_token", String::class.java)
        } catch (e: GigyaException) {
            // No token is available; the caller handles null
        }

        return jwtToken
    }
}
