/*
 * Stores the middleware session under keys prefixed "mw.": tokens, user and device ids, and times;
 * missing strings read as empty, missing times as 0, and the device id and platform override as
 * null.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * [SessionStorage] kept in a SharedPreferences file. Saving a token also records when it was
 * created, in milliseconds, so its expiry (in seconds) can be measured from that moment.
 */
class SharedPreferencesSessionStorage(
    private val preferences: SharedPreferences,
    context: Context
) : SessionStorage {

    /**
     * One edit, so the token, its expiry and its creation time are applied together and the stored
     * age belongs to the stored token.
     */
    override fun saveToken(accessToken: String, expiresAt: Long) {
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putLong(KEY_EXPIRES_AT, expiresAt)
            .putLong(KEY_CREATED_AT, System.currentTimeMillis())
            .apply()
    }

    override fun saveRefreshToken(refreshToken: String) {
        preferences.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply()
    }

    override fun saveUserId(userId: String) {
        preferences.edit().putString(KEY_USER_ID, userId).apply()
    }

    /**
     * Putting a null string removes the key, so getDeviceId then returns null.
     */
    override fun saveDeviceId(deviceId: String?) {
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply()
    }

    /**
     * Removes the six session keys in one edit; the platform override is left in place.
     */
    override fun clearSession() {
        preferences.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_EXPIRES_AT)
            .remove(KEY_CREATED_AT)
            .remove(KEY_USER_ID)
            .remove(KEY_DEVICE_ID)
            .apply()
    }

    /**
     * getString is nullable to Kotlin; the elvis makes the result non-null.
     */
    override fun getAccessToken(): String = preferences.getString(KEY_ACCESS_TOKEN, "") ?: ""

    override fun getRefreshToken(): String = preferences.getString(KEY_REFRESH_TOKEN, "") ?: ""

    /**
     * 0 when no token was saved, so callers cannot tell an absent expiry from a zero one.
     */
    override fun getExpiresAt(): Long = preferences.getLong(KEY_EXPIRES_AT, 0L)

    override fun getUserId(): String = preferences.getString(KEY_USER_ID, "") ?: ""

    override fun getDeviceId(): String? = preferences.getString(KEY_DEVICE_ID, null)

    override fun getCreatedAt(): Long = preferences.getLong(KEY_CREATED_AT, 0L)

    override fun getPlatformOverride(): String? = preferences.getString(KEY_PLATFORM_OVERRIDE, null)

    private companion object {
        const val KEY_ACCESS_TOKEN = "mw.accessToken"
        const val KEY_REFRESH_TOKEN = "mw.refreshToken"
        const val KEY_EXPIRES_AT = "mw.expiresAt"
        const val KEY_CREATED_AT = "mw.createdAt"
        const val KEY_USER_ID = "mw.userId"
        const val KEY_DEVICE_ID = "mw.deviceId"
        const val KEY_PLATFORM_OVERRIDE = "mw.platformOverride"
    }
}
