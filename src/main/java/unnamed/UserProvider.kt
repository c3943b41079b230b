package unnamed

/**
 * The signed-in user as the billing code reads it: the cached profile, or the one stored on the
 * device, both from [UserObjProvider].
 */
class UserProvider(private val userObjProvider: UserObjProvider) {
    fun getCachedUser(): GigyaUserObj = userObjProvider.getUserObj()

    suspend fun fetchUser(): GigyaUserObj = userObjProvider.getGigyaUserObj() ?: GigyaUserObj()
}
