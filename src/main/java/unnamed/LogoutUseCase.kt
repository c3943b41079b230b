package unnamed

import com.quavolor.hayu.data.AuthenticationManager

/**
 * Signs the user out through the authentication manager.
 */
class LogoutUseCase(private val authenticationManager: AuthenticationManager) {
    suspend operator fun invoke() {
        authenticationManager.processLogout()
    }
}
