/*
 * Serializable error body with numeric code, message, details and validation errors; every absent
 * field decodes as null.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class OriginalError(
    val errorCode: Int? = null,
    val errorDetails: String? = null,
    val errorMessage: String? = null,
    val validationErrors: List<ValidationError>? = null,
)
