package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * The outcome of the sign-up form: registered and paired, a message to show, or a failure.
 */
sealed class SignupResult {
    object Success : SignupResult()
    data class ErrorMessage(val message: String) : SignupResult()
    data class Failure(val error: ErrorModel) : SignupResult()
}
