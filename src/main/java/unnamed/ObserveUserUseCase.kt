package unnamed

import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.domain.model.UserState
import kotlinx.coroutines.flow.Flow

/**
 * The user's state as the authentication layer keeps it: observed as a flow, or read at once.
 */
class ObserveUserUseCase(
    private val authenticationManager: AuthenticationManager,
    private val userObjProvider: UserObjProvider
) {
    fun observeUserState(): Flow<UserState> = authenticationManager.getUserStateFlow()

    fun observeUser(): Flow<GigyaUserObj> = userObjProvider.getUserObjFlow()

    fun currentState(): UserState = authenticationManager.getUserState()

    /**
     * True while the user's authentication is being processed.
     */
    fun isLoading(): Boolean = authenticationManager.isProcessing()

    fun getUser(): GigyaUserObj = userObjProvider.getUserObj()
}
