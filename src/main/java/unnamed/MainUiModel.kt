package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.TCModalDataUiModel

/**
 * What the main screen is told by its view model: loading and connection changes, whether the
 * full menu applies, restarts and error states, attestation, terms and sign-out results.
 */
sealed class MainUiModel {
    object Idle : MainUiModel()
    data class Loading(val loading: Boolean) : MainUiModel()
    data class BillingLoading(val connected: Boolean) : MainUiModel()
    data class LoggedIn(val fullMenu: Boolean) : MainUiModel()
    object Restart : MainUiModel()
    object NoConnection : MainUiModel()
    object FullScreenError : MainUiModel()
    object GatewayTimeout : MainUiModel()
    data class Attestation(val passed: Boolean) : MainUiModel()
    data class TermsAndConditions(val termsAndConditions: TCModalDataUiModel) : MainUiModel()
    object Unpaired : MainUiModel()
    data class UnpairFailed(val error: ErrorModel) : MainUiModel()
}
