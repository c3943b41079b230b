package com.quavolor.hayu.tv.leanback.herolistrow;

import androidx.leanback.widget.ObjectAdapter;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.HeaderItem;

/**
 * A row whose items are rendered as hero cards. It adds nothing to BaseListRow; each constructor
 * only forwards to the matching superclass constructor.
 */
public class HeroListRow extends ListRow {
    /**
     * Constructor.
     *
     * @param headerItem The header item for this row
     * @param adapter    An adapter which represents the underlying list of items in the row.
     */
    public HeroListRow(HeaderItem headerItem, ObjectAdapter adapter) {
        super(headerItem, adapter);
    }

    /**
     * Constructor.
     *
     * @param id         The id of this row.
     * @param headerItem An object representing the header for this row.
     * @param adapter    An adapter which represents the underlying list of items in the row.
     */
    public HeroListRow(long id, HeaderItem headerItem, ObjectAdapter adapter) {
        super(id, headerItem, adapter);
    }

    /**
     * Constructor.
     *
     * @param adapter    An adapter which represents the underlying list of items in the row.
     */
    public HeroListRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
