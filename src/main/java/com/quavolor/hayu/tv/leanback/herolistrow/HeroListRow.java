package com.quavolor.hayu.tv.leanback.herolistrow;

import androidx.leanback.widget.z;

import unnamed.BaseListRow;
import unnamed.ActionItem;

/**
 * A row whose items are rendered as hero cards. It adds nothing to BaseListRow; each constructor
 * only forwards to the matching superclass constructor.
 */
public class HeroListRow extends BaseListRow {
    /**
     * Constructor.
     *
     * @param headerItem The header item for this row
     * @param adapter    An adapter which represents the underlying list of items in the row.
     */
    public HeroListRow(ActionItem headerItem, z adapter) {
        super(headerItem, adapter);
    }

    /**
     * Constructor.
     *
     * @param id         The id of this row.
     * @param headerItem An object representing the header for this row.
     * @param adapter    An adapter which represents the underlying list of items in the row.
     */
    public HeroListRow(long id, ActionItem headerItem, z adapter) {
        super(id, headerItem, adapter);
    }

    /**
     * Constructor.
     *
     * @param adapter    An adapter which represents the underlying list of items in the row.
     */
    public HeroListRow(z adapter) {
        super(adapter);
    }
}
