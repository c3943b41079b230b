/*
 * Plain DataUiModel for a list item's text and external id.
 */
package com.quavolor.hayu.presentation.uimodel

data class ListDataUiModel(
    val id: String,
    val title: String,
    val description: String,
    val externalId: String
) : DataUiModel()
