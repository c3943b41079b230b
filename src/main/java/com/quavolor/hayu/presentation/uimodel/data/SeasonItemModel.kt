/*
 * Identifies one season by id, keeping its number as text.
 */
package com.quavolor.hayu.presentation.uimodel.data

data class SeasonItemModel(
    val number: String,
    val id: String
)
