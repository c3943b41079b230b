/*
 * Adds no behaviour to NormalListRow; it is a separate row type whose constructors only pass their
 * arguments on.
 */
package com.quavolor.hayu.tv.leanback.normallistrow;

import androidx.leanback.widget.ObjectAdapter;

import androidx.leanback.widget.HeaderItem;

public class NormalListRowWithButton extends NormalListRow {

    public NormalListRowWithButton(HeaderItem headerItem, ObjectAdapter adapter) {
        super(headerItem, adapter);
    }

    /**
     * Calls the two-argument parent constructor, so the content type is derived from the adapter's
     * first item.
     */
    public NormalListRowWithButton(HeaderItem headerItem, ObjectAdapter adapter, int rowContentType) {
        super(headerItem, adapter);

    }

    public NormalListRowWithButton(long id, HeaderItem headerItem, ObjectAdapter adapter) {
        super(id, headerItem, adapter);

    }

    public NormalListRowWithButton(ObjectAdapter adapter) {
        super(adapter);

    }
}
