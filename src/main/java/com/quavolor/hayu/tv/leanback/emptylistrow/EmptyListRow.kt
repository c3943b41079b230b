package com.quavolor.hayu.tv.leanback.emptylistrow

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Row
import com.quavolor.hayu.presentation.uimodel.CarouselUiModel

/**
 * A rail with no items yet: it shows the carousel's empty title and description in place of cards.
 */
class EmptyListRow(val uiModel: CarouselUiModel, headerItem: HeaderItem) : Row(headerItem)
