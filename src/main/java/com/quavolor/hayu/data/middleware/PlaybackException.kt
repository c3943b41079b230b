/*
 * Gives ErrorModel a second subtype here, with the same mutable fields and defaults, so a call
 * with no arguments yields code 500 and NOT_DEFINED status.
 */
package com.quavolor.hayu.data.middleware

import com.quavolor.hayu.domain.model.error.ErrorModel
import com.quavolor.hayu.domain.model.error.ErrorStatus

data class PlaybackException(
        override var title: String? = "",
        override var message: String? = "",
        override var code: Int? = 500,
        override var errorStatusCode: String = "0010_",
        override var errorStatus: ErrorStatus = ErrorStatus.NOT_DEFINED
) : ErrorModel()
