/*
 * Serializable error record whose code, message and field name all default to null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class ValidationError(
    val errorCode: Int? = null,
    val message: String? = null,
    val fieldName: String? = null
)
