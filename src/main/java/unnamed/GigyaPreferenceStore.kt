/*
 * Keeps a JWT, a user object JSON string, a password policy and a configuration string in
 * SharedPreferences, and also holds the token and user JSON in memory. Their getters read storage
 * only while the cached value is null or empty. The token and user JSON setters and clear update
 * the cache as well, and all writes use apply, which saves asynchronously.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log

class GigyaPreferenceStore(private val prefs: SharedPreferences) : GigyaPreference {

    companion object {
    }

    private var cachedJwtToken: String? = null
    private var cachedUserObjJson: String? = null

    override fun getJwtToken(): String? {
        // An empty token counts as missing, so a stored empty string is read again on each call.
        if (cachedJwtToken.isNullOrEmpty()) {
            cachedJwtToken = prefs.getString("jwt_token", null)
        }
        return cachedJwtToken
    }

    /**
     * Removes only the token and user JSON; the password policy and configuration stay stored.
     */
    override fun clear() {
        cachedJwtToken = null
        cachedUserObjJson = null
        val editor = prefs.edit()
        editor.remove("jwt_token")
        editor.remove("usr_obj_json")
        editor.apply()
    }

    override fun setJwtToken(jwtToken: String) {
        cachedJwtToken = jwtToken
        val editor = prefs.edit()
        editor.putString("jwt_token", jwtToken)
        editor.apply()
    }

    override fun setPasswordPolicy(minLength: Int, minCharGroups: Int) {
        prefs.edit().apply {
            putInt("password_minlength", minLength)
            putInt("password_minchargroups", minCharGroups)
        }.apply()
    }

    override fun setGigyaConfig(gigyaConfigurationString: String) {
        val editor = prefs.edit()
        editor.putString("gigya_config", gigyaConfigurationString)
        editor.apply()
    }

    override fun getUserObjJson(): String? {
        Log.d("GigyaPreferenceImpl", "getUserObjJson")
        if (cachedUserObjJson.isNullOrEmpty()){
            cachedUserObjJson = prefs.getString("usr_obj_json", null)
        }
        Log.d("GigyaPreferenceImpl", "getUserObjJson present=${!cachedUserObjJson.isNullOrEmpty()}")
        return cachedUserObjJson
    }

    override fun setUserObjJson(usrObj: String) {
        cachedUserObjJson = usrObj
        val editor = prefs.edit()
        editor.putString("usr_obj_json", usrObj)
        editor.apply()
    }

    override fun getGigyaConfig(): String? {
        // Read from storage on every call, with no cache.
        return prefs.getString("gigya_config", null)
    }
}
