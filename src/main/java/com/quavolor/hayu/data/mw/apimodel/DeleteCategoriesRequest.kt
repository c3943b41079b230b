/*
 * Serializable list of category ids, written under the key CategoryId exactly as spelled.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class DeleteCategoriesRequest (
    val CategoryId: List<String>
)
