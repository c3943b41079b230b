/*
 * Describes one carousel: its layout kind, texts, image ratio, item list and limit. Each property
 * is open so subclasses can override it. dataUiModelList and searchQuery are var and can be
 * replaced after construction.
 */
package com.quavolor.hayu.presentation.uimodel

import com.quavolor.hayu.domain.ImageRatio

open class CarouselUiModel(
    open val carouselUiType: CarouselUiType = CarouselUiType.UNKNOWN,
    open val carouselTitle: String = "",
    open val carouselDescription: String = "",
    open val imageRatio: ImageRatio = ImageRatio.SIXTEEN_BY_NINE,
    open var dataUiModelList: List<DataUiModel> = emptyList(),
    open val profileType: String = "",
    open val emptyTitle: String = "",
    open val emptyDescription: String = "",
    open val withIcon: Boolean = false,
    open val limit: Int = 0,
    open var searchQuery: String = "",
    open val text: String = "",
    open val deeplink: String = ""
)
