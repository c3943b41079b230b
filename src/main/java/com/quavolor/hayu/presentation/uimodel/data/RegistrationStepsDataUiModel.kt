/*
 * Holds a main title and an ordered list of step titles; unlike its sibling models, it is not
 * Parcelable.
 */
package com.quavolor.hayu.presentation.uimodel.data

data class RegistrationStepsDataUiModel(
    val mainTitle: String = "",
    val stepTitleList: List<String> = listOf()
)
