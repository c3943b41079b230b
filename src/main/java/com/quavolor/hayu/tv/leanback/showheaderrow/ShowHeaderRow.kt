package com.quavolor.hayu.tv.leanback.showheaderrow

import androidx.leanback.widget.Row
import unnamed.ShowDetailEvent

/**
 * The show page's header row: the show details it is drawn from.
 */
class ShowHeaderRow(val uiModel: ShowDetailEvent.ShowDetails) : Row()
