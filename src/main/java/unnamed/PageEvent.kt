/*
 * Sealed set of page events, so a when over it can cover all four cases: registration page, terms
 * page, error, or redirect target.
 */
package unnamed

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.presentation.uimodel.PageDataUiModel
import com.quavolor.hayu.presentation.uimodel.RegistrationPageUiModel

sealed class PageEvent{
    data class OnPageReceived(val registrationPage: RegistrationPageUiModel) : PageEvent()
    data class OnTermsPageReceived(val pageData: PageDataUiModel) : PageEvent()
    data class Error(val errorModel: ErrorModel): PageEvent()
    data class OnRedirect(val redirectTo: String): PageEvent()
}
