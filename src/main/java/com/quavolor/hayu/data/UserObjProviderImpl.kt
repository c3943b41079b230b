/*
 * Keeps the signed-in user, a JWT and a Gigya configuration, storing each through GigyaPreference
 * as text or JSON and mirroring the user in a StateFlow. The constructor seeds that flow from
 * stored JSON. saveUserObj and clearUserObj write to preferences first and then emit, and
 * getGigyaUserObj reloads from storage and emits again. The configuration is decoded once and
 * cached in memory, and setGigyaConfiguration updates the cache and storage together.
 */
package com.quavolor.hayu.data

import android.content.Context
import android.util.Log
import com.quavolor.hayu.data.mw.apimodel.GigyaConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import unnamed.GigyaPreference
import unnamed.GigyaUserObj
import unnamed.StringIds
import unnamed.UserObjProvider

class UserObjProviderImpl(
    private val gigyaPreferences: GigyaPreference,
    private val appContext: Context
) : UserObjProvider {
    /**
     * Parses leniently and skips unknown keys, so stored JSON with extra fields still decodes.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    override fun setJwtToken(jwtToken: String) {
        gigyaPreferences.setJwtToken(jwtToken)
    }

    override fun getJwtToken(): String? = gigyaPreferences.getJwtToken()

    override fun getUserObjFlow(): Flow<GigyaUserObj> = userObjState

    override suspend fun saveUserObj(userObj: GigyaUserObj) {
        gigyaPreferences.setUserObjJson(
            Json {
                ignoreUnknownKeys = true
                isLenient = true
            }.encodeToString(GigyaUserObj.serializer(), userObj)
        )
        userObjState.emit(userObj)
    }

    override suspend fun clearUserObj() {
        gigyaPreferences.clear()
        userObjState.emit(GigyaUserObj())
    }

    private var gigyaConfiguration: GigyaConfiguration? = null

    override fun getGigyaConfiguration(): GigyaConfiguration? {
        if (gigyaConfiguration == null) {
            gigyaConfiguration = try {
                // A missing stored value returns null straight out of the method without caching
                // anything, so later calls read preferences again; only a decoded or fallback
                // value is kept.
                val serializedGigya = gigyaPreferences.getGigyaConfig() ?: return null
                json.decodeFromString(GigyaConfiguration.serializer(), serializedGigya)
            } catch (e: Exception) {
                // Stored text that fails to decode is replaced by the key and domain from string
                // resources, and this fallback is cached like a decoded value.
                GigyaConfiguration(
                    appContext.getString(StringIds.gigyaKey),
                    appContext.getString(StringIds.gigyaDomain)
                )
            }
        }
        return gigyaConfiguration
    }

    override fun setGigyaConfiguration(gigyaConfiguration: GigyaConfiguration) {
        this.gigyaConfiguration = gigyaConfiguration
        gigyaPreferences.setGigyaConfig(json.encodeToString(GigyaConfiguration.serializer(), gigyaConfiguration))
    }

    /**
     * Declared above the init block because initializers run in textual order and init writes to
     * this flow.
     */
    private val userObjState: MutableStateFlow<GigyaUserObj> = MutableStateFlow(GigyaUserObj())

    fun getUserObjState(): MutableStateFlow<GigyaUserObj> = userObjState

    override fun getUserObj(): GigyaUserObj = getUserObjState().value

    /**
     * Falls back to an empty user when nothing is stored; unlike in init, a decode error here is
     * not caught and reaches the caller.
     */
    override suspend fun getGigyaUserObj(): GigyaUserObj? {
        var userObj = loadUserObjFromPreferences()
        if (userObj == null) {
            userObj = GigyaUserObj()
        }
        getUserObjState().emit(userObj)
        return userObj
    }

    init {
        try {
            loadUserObjFromPreferences()?.let {
                getUserObjState().value = it
            }
        } catch (e: Exception) {
            Log.e("UserObjProviderImpl", "Stored user could not be decoded")
        }
    }

    private fun loadUserObjFromPreferences(): GigyaUserObj? {
        val userObj: String? = gigyaPreferences.getUserObjJson()
        if (userObj != null) {
            Log.d("UserObjProviderImpl", "JSON present=${userObj.isNotEmpty()}")
            return Json {
                ignoreUnknownKeys = true
                isLenient = true
            }.decodeFromString(GigyaUserObj.serializer(), userObj)
        }
        return null
    }
}
