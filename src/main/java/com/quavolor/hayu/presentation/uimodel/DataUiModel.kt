/*
 * Open base type for the items held in CarouselUiModel.dataUiModelList.
 */
package com.quavolor.hayu.presentation.uimodel

open class DataUiModel
