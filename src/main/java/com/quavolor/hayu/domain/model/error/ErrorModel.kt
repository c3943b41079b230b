/*
 * Throwable carrying a title, message, numeric code and status category that describe a failure.
 */
package com.quavolor.hayu.domain.model.error

/**
 * The message goes both to Throwable's constructor and to an overridable property, and
 * errorStatus's JVM field is transient.
 */
open class ErrorModel(

    open var title: String? = "",
    override var message: String? = "",
    open var code: Int? = 500,
    open var errorStatusCode: String = "",
    @Transient open var errorStatus: ErrorStatus = ErrorStatus.NOT_DEFINED,
    open var request: Int? = 0

) : Throwable(message)
