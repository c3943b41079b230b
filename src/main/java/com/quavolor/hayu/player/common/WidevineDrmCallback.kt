/*
 * Fetches Widevine licenses and provisioning responses over HTTP for ExoPlayer's DRM session. The
 * license URL template is built once from releasePid and token, with the challenge slot left open.
 * Each key request fills that slot with the base64- and URL-encoded challenge, POSTs an empty body
 * through executeRequest, and takes the base64 license out of a JSON reply. Provisioning appends
 * the signed request to the default URL.
 */
package com.quavolor.hayu.player.common

import android.text.TextUtils
import android.util.Base64
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import org.json.JSONException
import org.json.JSONObject
import unnamed.ServiceHost
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.UUID

class WidevineDrmCallback(
        releasePid: String,
        token: String,
        userAgent: String) : MediaDrmCallback {

    /**
     * One factory is kept per callback, so every request carries the given user agent.
     */
    private val dataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    /**
     * Only {token} and {releasePid} are filled in here, as given and without URL encoding.
     * {widevineChallenge} stays in the string until executeKeyRequest replaces it for each
     * request.
     */
    private val licenseUrl: String = (ServiceHost.resolve("https://widevine.entitlement.theplatform.eu/wv/web/ModularDrm/getWidevineLicense?form=json") +
            "&schema=1.0" +
            "&token={token}" +
            "&account=http://access.auth.theplatform.com/data/Account/ACCOUNT_ID" +
            "&_releasePid={releasePid}" +
            "&_widevineChallenge={widevineChallenge}").replace("{token}", token).replace("{releasePid}", releasePid)

    /**
     * Applies any request properties, POSTs httpBody to url, and reads the whole response into
     * memory. The stream is closed even when reading fails, and IOExceptions propagate to the
     * caller.
     */
    @Throws(IOException::class)
    private fun executeRequest(dataSourceFactory: HttpDataSource.Factory, url: String, httpBody: ByteArray,
                               requestProperties: Map<String, String>?): ByteArray {
        val dataSource = dataSourceFactory.createDataSource()
        requestProperties?.forEach { dataSource.setRequestProperty(it.key, it.value) }

        val dataSpec = DataSpec.Builder()
                .setUri(url)
                .setHttpMethod(DataSpec.HTTP_METHOD_POST)
                .setHttpBody(httpBody)
                .setFlags(1)
                .setPosition(0)
                .setLength(-1)
                .build()
        val inputStream = DataSourceInputStream(dataSource, dataSpec)
        return try {
            Util.toByteArray(inputStream)
        } finally {
            Util.closeQuietly(inputStream)
        }
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val requestedLicenseUrl = request.licenseServerUrl
        // A server URL supplied by the request wins. The template is used only when that URL is
        // null or empty.
        val originalLicenseUrl = if (TextUtils.isEmpty(requestedLicenseUrl)) licenseUrl else requestedLicenseUrl

        val base64EncodedChallenge = Base64.encode(request.data, Base64.NO_WRAP)
        // Base64 output may contain '+', '/' and '=', which URLEncoder escapes so the challenge
        // survives as a query value. NO_WRAP keeps it on one line.
        val urlEncodedChallenge = URLEncoder.encode(String(base64EncodedChallenge, StandardCharsets.UTF_8), "utf-8")
        // A URL taken from the request is used exactly as given, so no challenge is added to it.
        val url = if (originalLicenseUrl == licenseUrl) originalLicenseUrl.replace("{widevineChallenge}", urlEncodedChallenge) else originalLicenseUrl

        // The challenge travels in the query string, so the POST body is empty.
        val response = executeRequest(dataSourceFactory, url, byteArrayOf(), null)
        var license: String? = null

        // A malformed reply is only logged. license stays null when getWidevineLicenseResponse is
        // missing, and becomes empty when that object has no license field.
        try {
            val responseObject = JSONObject(String(response))

            responseObject?.optJSONObject("getWidevineLicenseResponse")?.let {
                license = it.optString("license")
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        // The license arrives base64-encoded inside the JSON and is returned to the DRM session as
        // raw bytes.
        return Base64.decode(license, Base64.NO_WRAP)
    }

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        // Provisioning uses the same empty-body POST. The request data is appended as text after
        // an '&', without URL encoding.
        val url = (request.getDefaultUrl().toString() + "&signedRequest=" + String(request.data))
        return executeRequest(dataSourceFactory, url, byteArrayOf(), null)
    }


}
