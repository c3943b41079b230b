/*
 * Builds the terms and conditions modal UI model; showTerms is copied as is, while a missing modal
 * or field gives empty strings, empty settings and no forced logout.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.data.mw.apimodel.TermsAndConditionsResponse
import com.quavolor.hayu.presentation.uimodel.TCModalDataUiModel

class TCModalUiModelMapper {

    fun map(from: TermsAndConditionsResponse): TCModalDataUiModel {
        return TCModalDataUiModel(
            from.showTerms,
            from.modal?.modalTitle ?: "",
            from.modal?.description ?: "",
            from.modal?.button ?: "",
            from.modal?.settings ?: emptyList(),
            from.modal?.forceLogout ?: false
        )
    }

}
