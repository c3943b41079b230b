/*
 * Passes a register-and-pair request and its platform text straight to AuthenticationManager as a
 * suspend call and returns its Result2 unchanged, adding no logic of its own.
 */
package unnamed

import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairResponse

class RegisterAndPairUseCase(private val authenticationManager: AuthenticationManager) {
    suspend fun registerAndPair(
        registrationRequestModel: RegisterAndPairRequestModel,
        platformText: String
    ): Result2<RegisterAndPairResponse?> =
        authenticationManager.registerAndPair(registrationRequestModel, platformText)
}
