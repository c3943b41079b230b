/*
 * Wraps a list of sign-up card info models as one DataUiModel item.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.data.mw.apimodel.SignUpCardInfoModel

data class SignUpCardDataUiModel(
    val signUpCardInfoListModel: List<SignUpCardInfoModel>
) : DataUiModel()
