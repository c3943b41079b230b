/*
 * Carries one MultiPlanModel as a DataUiModel, holding nothing else.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.data.mw.apimodel.MultiPlanModel

data class SubscriptionCardDataUiModel(val multiPlanModel: MultiPlanModel) : DataUiModel()
