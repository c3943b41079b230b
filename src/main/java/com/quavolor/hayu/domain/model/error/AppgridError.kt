/*
 * Data-class subtype of ErrorModel whose equality and copy cover only its four constructor
 * properties.
 */
package com.quavolor.hayu.domain.model.error

data class AppgridError(

    override var title: String? = "",
    override var message: String? = "",
    override var code: Int? = 500,
    override var errorStatus: ErrorStatus = ErrorStatus.NOT_DEFINED

) : ErrorModel()
