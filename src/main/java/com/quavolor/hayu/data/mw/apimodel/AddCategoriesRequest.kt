/*
 * Serializable list of category ids, encoded under the key CategoryId exactly as spelled.
 */
package com.quavolor.hayu.data.mw.apimodel

import kotlinx.serialization.Serializable

@Serializable
data class AddCategoriesRequest(val CategoryId: List<String>)
