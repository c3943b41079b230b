/*
 * Reports a billing error through the shared ErrorModel fields; unless overridden, code is 500 and
 * errorStatus is NOT_DEFINED, with a separate debugMessage kept.
 */
package com.quavolor.hayu.domain.model

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

data class BillingServiceException(
    override var title: String? = "",
    override var message: String? = "",
    override var code: Int? = 500,
    override var errorStatusCode: String = "0020_",
    override var errorStatus: ErrorStatus = ErrorStatus.NOT_DEFINED,
    var debugMessage: String = ""
) : ErrorModel()
