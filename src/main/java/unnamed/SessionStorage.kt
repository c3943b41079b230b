/*
 * Declares storage for a login session: the access token with its expiry, the refresh token, user
 * and device ids, creation time and platform override, and a way to clear them all.
 */
package unnamed

interface SessionStorage {
    fun saveToken(accessToken: String, expiresAt: Long)
    fun saveRefreshToken(refreshToken: String)
    fun saveUserId(userId: String)
    fun saveDeviceId(deviceId: String?)
    fun clearSession()
    fun getAccessToken(): String
    fun getRefreshToken(): String
    fun getExpiresAt(): Long
    fun getUserId(): String
    fun getDeviceId(): String?
    fun getCreatedAt(): Long
    fun getPlatformOverride(): String?
}
