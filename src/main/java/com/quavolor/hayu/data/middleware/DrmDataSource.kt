/*
 * Fetches a SMIL document for a video through the DRM service and turns it into a
 * SMILResponseModel or a mapped error. getSMIL passes requestSMIL to safeApiCall. requestSMIL
 * builds the URL, then checks the HTTP status and known exception markers in the raw body before
 * any parsing. It converts the XML to JSON with org.json's XML class. Head meta entries fill the
 * concurrency data, and the body's seq/par/switch nodes supply the video URL, VTT subtitles,
 * cookies and a pid. Any exception inside the try block becomes a PARSE error.
 */
package com.quavolor.hayu.data.middleware

import android.text.TextUtils
import com.quavolor.hayu.data.mw.apimodel.ConcurrencySmilApiModel
import com.quavolor.hayu.data.mw.apimodel.SMILRequestModel
import com.quavolor.hayu.data.mw.apimodel.SMILResponseModel
import com.quavolor.hayu.domain.model.Subtitle
import com.quavolor.hayu.domain.model.error.ErrorStatus
import com.quavolor.hayu.domain.safeApiCall
import org.json.JSONArray
import org.json.JSONObject
import org.json.XML
import unnamed.DrmResponseErrorMapper
import unnamed.DrmService
import unnamed.MpxSmilErrorMapper
import unnamed.Result2

class DrmDataSource(
    private val drmService: DrmService,
    private val mpxSmilErrorMapper: MpxSmilErrorMapper,
    private val drmResponseErrorMapper: DrmResponseErrorMapper
) {

    suspend fun getSMIL(model: SMILRequestModel): Result2<SMILResponseModel> = safeApiCall({ requestSMIL(model) })

    private suspend fun requestSMIL(model: SMILRequestModel): Result2<SMILResponseModel> {
        // The query string is fixed, and the optional auth and delivery parameters are appended to
        // it.
        var url = model.baseVideoUrl + "?formats=MPEG-DASH&format=smil&embedded=true&tracking=true&clientId=YOUR_CLIENT_ID"
        if (model.token.isNotEmpty()) {
            url += "&auth=${model.token}"
        } else if (!model.isTrailer) {
            return Result2.Error(drmResponseErrorMapper.map(ErrorStatus.NO_TOKEN))
        }
        if (model.isDownload) {
            url += "&delivery=download"
        }

        // This call sits outside the try, so a failure here does not become the PARSE error below.
        val response = drmService.getSmilResponse(url)
        return try {
            // Only 403 and 404 go to mpxSmilErrorMapper. Any other status falls through to the
            // body checks.
            if (response.code() == 403 || response.code() == 404) { return Result2.Error(mpxSmilErrorMapper.map(response.code())) }
            val body = response.body()
            if (body.isNullOrEmpty()) { return  Result2.Error(drmResponseErrorMapper.map(ErrorStatus.BAD_RESPONSE)) }

            when {
                // These are plain substring checks on the raw text. If several markers appear, the
                // first matching branch decides the error.
                body.contains("param name=\"exception\" value=\"ConcurrencyLimitViolation\"") -> {
                    return  Result2.Error(drmResponseErrorMapper.map(ErrorStatus.CONCURRENCY))
                }
                body.contains("param name=\"exception\" value=\"GeoLocationBlocked\"") -> {
                    return  Result2.Error(drmResponseErrorMapper.map(ErrorStatus.GEOBLOCK))
                }
                body.contains("param name=\"exception\" value=\"NoDeliveryTypeMatches\"") -> {
                    return Result2.Error(drmResponseErrorMapper.map(ErrorStatus.TYPEMATCH))
                }
            }

            // The body is known to be non-empty at this point, because the empty case returned
            // above.
            val smilObj = XML.toJSONObject(body!!)

            val responseObj = SMILResponseModel(
                userToken = model.token,
                accountId = model.clientId,
                originalVideoUrl = model.baseVideoUrl
            )

            // optJSONObject gives null when "smil" is absent, so the has call below then throws
            // and the result is PARSE.
            val objRoot = smilObj.optJSONObject("smil")
            // get headers
            if (objRoot.has("head") && objRoot["head"] is JSONObject) {
                val objHead = objRoot.optJSONObject("head")
                if (objHead.toString()
                        .isNotEmpty()
                ) {
                    val metaList = objHead.optJSONArray("meta")
                    // The XML conversion yields an array only for repeated elements. A single meta
                    // element becomes a JSONObject, optJSONArray returns null, and the concurrency
                    // data is skipped.
                    if (metaList != null && metaList.length() > 1) {
                        val objConcurrency =
                            ConcurrencySmilApiModel()
                        for (j in 0 until metaList.length()) {
                            val objMeta = metaList.optJSONObject(j)
                            val name = objMeta.optString("name")
                            val content = objMeta.optString("content")
                            if (!name.isNullOrEmpty()) {
                                // content.toInt() throws on a non-numeric updateLockInterval,
                                // which turns the whole response into a PARSE error.
                                when (name) {
                                    "lockId" -> objConcurrency.lockId = content
                                    "lock" -> objConcurrency.lock = content
                                    "lockSequenceToken" -> objConcurrency.lockSequenceToken = content
                                    "concurrencyServiceUrl" -> objConcurrency.concurrencyServiceUrl = content
                                    "updateLockInterval" -> objConcurrency.updateLockInterval = content.toInt()
                                    "concurrencyInstance" -> objConcurrency.concurrencyInstance = content
                                }
                            }
                        }
                        // Concurrency data is attached only when a service URL was found.
                        if (objConcurrency.concurrencyServiceUrl.isNotEmpty()) {
                            responseObj.concurrencySmilApiModel = objConcurrency
                        }
                    }
                }
            }

            // get information
            val objBody = objRoot.optJSONObject("body")
            // When seq has no par child, seq itself is treated as the par node.
            val parField = objBody.optJSONObject("seq").opt("par") ?: objBody.optJSONObject("seq")
            // Repeated par elements arrive as an array, and only the first one is used.
            val objPar = if (parField is JSONArray) {
                parField.optJSONObject(0)
            } else if (parField is JSONObject) {
                parField
            } else {
                null
            }
            // Without a par node, success is returned with only the token, account id and original
            // URL filled.
            objPar?.let { objParJson ->
                // to get cookies
                val headers = response.headers().toMultimap()
                responseObj.cookies = headers["Set-Cookie"]?.toList() ?: emptyList()
                // If switch is neither an object nor an array, the !! on the next line throws and
                // the result is PARSE.
                val objSwitchField = objParJson.optJSONObject("switch") ?: objParJson.optJSONArray("switch")?.optJSONObject(0)
                val objVideo = objSwitchField!!.opt("video").let {
                    if (it is JSONArray) {
                        // From several video elements, the last one is taken.
                        it.optJSONObject(it.length() - 1)
                    } else if (it is JSONObject) {
                        it
                    } else {
                        null
                    }
                }
                if (objVideo == null) return Result2.Error(drmResponseErrorMapper.map(ErrorStatus.NO_VIDEO))
                responseObj.videoUrl = objVideo.optString("src")

                val textStreamField = objParJson.opt("textstream")
                // A single textstream is wrapped in an array so that one loop handles both shapes.
                val arrTextStream = if (textStreamField is JSONArray) {
                    textStreamField
                } else if (textStreamField is JSONObject) {
                    val arr = JSONArray()
                    arr.put(textStreamField)
                    arr
                } else {
                    null
                }
                if (arrTextStream != null) {
                    val mapSubTitles = hashMapOf<String, Subtitle>()
                    for (j in 0 until arrTextStream.length()) {
                        val objTextStream = arrTextStream.optJSONObject(j)
                        val lang = objTextStream.optString("lang")
                        val src = objTextStream.optString("src")
                        val type = objTextStream.optString("type")
                        // Only tracks whose type is text/vtt (compared ignoring case) and whose
                        // src is non-empty are kept.
                        if (type.equals(
                                "text/vtt",
                                true
                            ) && !TextUtils.isEmpty(src)
                        ) {
                            val subTitleDataModel = Subtitle(src, lang, type)
                            // Entries are keyed by language, so a later track with the same lang
                            // replaces an earlier one. For example, two "en" tracks keep the
                            // second.
                            mapSubTitles[lang] = subTitleDataModel
                        }
                    }
                    responseObj.subtitles = mapSubTitles
                }

                val objRef = objSwitchField.optJSONObject("ref")
                val paramArr = objRef?.optJSONArray("param")

                // A missing ref, or a param that is not an array, makes this throw, and the result
                // is PARSE.
                paramArr!!.let { paramArray ->
                    for (j in 0 until paramArray.length()) {
                        val objParam = paramArray.optJSONObject(j)
                        if (objParam.optString("name") == "trackingData") {
                            val value = objParam.optString("value")
                            // The value is split on "|". For example, "a=1|pid=XYZ|b=2" yields
                            // "pid=XYZ" and then "XYZ" below.
                            val pid = value.split("|").firstOrNull { it.startsWith("pid=") }

                            pid?.let {
                                // replace removes every occurrence of "pid=", not only the prefix.
                                if (model.isDownload) responseObj.downloadPid = it.replace("pid=", "")
                                else responseObj.streamingPid = it.replace("pid=", "")
                            }

                            // Only the first trackingData param is read.
                            break
                        }
                    }
                }
            }

            Result2.Success(responseObj)
        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception caught here is reported as PARSE, whatever its cause.
            Result2.Error(drmResponseErrorMapper.map(ErrorStatus.PARSE))
        }
    }
}
