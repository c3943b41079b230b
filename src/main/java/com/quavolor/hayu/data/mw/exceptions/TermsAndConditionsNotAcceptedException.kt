package com.quavolor.hayu.data.mw.exceptions

import com.quavolor.hayu.data.mw.apimodel.TermsAndConditionsResponse
import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * The user has terms and conditions still to accept; [response] holds the modal to show them in.
 */
class TermsAndConditionsNotAcceptedException(
    val response: TermsAndConditionsResponse
) : ErrorModel(message = "Terms and conditions not accepted")
