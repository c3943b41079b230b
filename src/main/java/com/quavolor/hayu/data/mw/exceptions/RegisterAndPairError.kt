package com.quavolor.hayu.data.mw.exceptions

import com.quavolor.hayu.data.mw.apimodel.OriginalError
import com.quavolor.hayu.domain.model.error.ErrorModel

/**
 * A failed register-and-pair call. [error] keeps the server's original error object, whose
 * validation errors the sign-up screen shows per field.
 */
class RegisterAndPairError(
    ogerror: OriginalError?,
    publicmessage: String,
    message: String,
    errorcode: Int?,
    statuscode: Int
) : ErrorModel(
    title = publicmessage,
    message = message,
    code = statuscode,
    errorStatusCode = errorcode?.toString() ?: ""
) {
    val error: OriginalError? = ogerror
}
