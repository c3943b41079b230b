package unnamed

import com.quavolor.hayu.data.mw.apimodel.GigyaConfiguration
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's Gigya profile, JWT and Gigya configuration, as kept on the device.
 */
interface UserObjProvider {
    fun setJwtToken(jwtToken: String)

    fun getJwtToken(): String?

    fun getUserObjFlow(): Flow<GigyaUserObj>

    suspend fun saveUserObj(userObj: GigyaUserObj)

    suspend fun clearUserObj()

    fun getGigyaConfiguration(): GigyaConfiguration?

    fun setGigyaConfiguration(gigyaConfiguration: GigyaConfiguration)

    fun getUserObj(): GigyaUserObj

    suspend fun getGigyaUserObj(): GigyaUserObj?
}
