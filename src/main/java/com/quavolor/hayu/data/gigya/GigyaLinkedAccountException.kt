/*
 * Error model for a Gigya linked-account case, carrying provider, loginId and regToken beside the
 * usual fields. Code and statusCode default to 500, and errorStatus defaults to NOT_DEFINED.
 */
package com.quavolor.hayu.data.gigya

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

data class GigyaLinkedAccountException(
    override var title: String? = "",
    override var message: String? = "",
    override var code: Int? = 500,
    var statusCode: Int? = 500,
    var provider: String = "",
    var loginId: String = "",
    var regToken: String = "",
    override var errorStatus: ErrorStatus = ErrorStatus.NOT_DEFINED
):ErrorModel()
