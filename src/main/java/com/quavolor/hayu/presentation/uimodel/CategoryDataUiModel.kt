/*
 * Carries one category's texts and background colour as a DataUiModel item.
 */
package com.quavolor.hayu.presentation.uimodel

data class CategoryDataUiModel(
    val id: String,
    val title: String,
    val description: String,
    val categoryDescription: String,
    val backgroundColor: String
) : DataUiModel()
