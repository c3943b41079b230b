/*
 * Gives ErrorModel a subtype whose fields are all mutable and defaulted, code 500 and NOT_DEFINED
 * status among them, so it can be built empty and filled in later.
 */
package com.quavolor.hayu.data.gigya.exceptions

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

data class GigyaException(
        override var title: String? = "",
        override var message: String? = "",
        override var code: Int? = 500,
        override var errorStatusCode: String = "0010_",
        override var errorStatus: ErrorStatus = ErrorStatus.NOT_DEFINED
) : ErrorModel()
