// Stand-in for the Gigya Android SDK's com.gigya.android.sdk.api.GigyaApiResponse (not served by any
// registry): the JSON answer of a Gigya REST call.
package com.gigya.android.sdk.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class GigyaApiResponse(private val json: String, private val httpCode: Int = 200) {

    private val root: JsonObject? = try {
        JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }

    /** 0 on success; an unreadable body counts as a general error. */
    fun getErrorCode(): Int = root?.get("errorCode")?.takeIf { it.isJsonPrimitive }?.asInt
        ?: if (root != null && httpCode < 400) 0 else 500001

    fun getErrorDetails(): String = root?.get("errorDetails")?.takeIf { it.isJsonPrimitive }?.asString
        ?: root?.get("errorMessage")?.takeIf { it.isJsonPrimitive }?.asString ?: "HTTP $httpCode"

    /** A field by key; a dotted key ("data.country") walks into nested objects. */
    fun <V> getField(key: String, clazz: Class<V>): V? {
        var element: JsonElement? = root
        for (part in key.split('.')) {
            element = element?.takeIf { it.isJsonObject }?.asJsonObject?.get(part) ?: return null
        }
        return if (element == null || element.isJsonNull) null else Gson().fromJson(element, clazz)
    }
}
