package unnamed

/**
 * Stored Gigya session data: the JWT, the user profile as JSON, the Gigya configuration as JSON and
 * the password policy.
 */
interface GigyaPreference {
    fun getJwtToken(): String?

    fun setJwtToken(jwtToken: String)

    fun clear()

    fun setPasswordPolicy(minLength: Int, minCharGroups: Int)

    fun setGigyaConfig(gigyaConfigurationString: String)

    fun getGigyaConfig(): String?

    fun getUserObjJson(): String?

    fun setUserObjJson(usrObj: String)
}
