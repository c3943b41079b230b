/*
 * Wraps a Leanback ListRow with a content-type code. The header-and-adapter constructor derives
 * the code from the class of the adapter's first item, the three-argument constructor takes it as
 * given, and the other two leave it at -1. The code is worked out only during construction, so
 * later changes to the adapter do not alter what getRowContentType returns.
 */
package com.quavolor.hayu.tv.leanback.normallistrow;

import androidx.leanback.widget.ObjectAdapter;

import com.quavolor.hayu.presentation.uimodel.CategoryDataUiModel;
import com.quavolor.hayu.presentation.uimodel.EpisodeDataUiModel;
import com.quavolor.hayu.presentation.uimodel.SeasonDataUiModel;
import com.quavolor.hayu.presentation.uimodel.ShowDataUiModel;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

public class NormalListRow extends ListRow {

    public static final int CONTENT_TYPE_EPISODE = 0;
    public static final int CONTENT_TYPE_SEASON = 1;
    public static final int CONTENT_TYPE_SHOW = 2;
    public static final int CONTENT_TYPE_CATEGORY = 4;

    /**
     * Stays -1 when no type is derived: no adapter, an empty adapter, a null first item, or an
     * item of none of the four model classes.
     */
    private int rowContentType = -1;

    public NormalListRow(HeaderItem headerItem, ObjectAdapter adapter) {
        super(headerItem, adapter);
        if (adapter != null) {
            if (adapter.size() > 0) {
                rowContentType = updateContentType();
            }
        }
    }

    /**
     * Sets the field as a side effect and also returns it; the constructor then stores the same
     * value again.
     */
    private int updateContentType() {
        Object firstItem = null;
        if (getAdapter() != null) {

            if (getAdapter().size() > 0) {
                firstItem = getAdapter().get(0);
                rowContentType = updateContentType(firstItem);
            }
        }
        return rowContentType;
    }

    public int getRowContentType() {
        return rowContentType;
    }

    /**
     * The first matching instanceof check wins; for example, a SeasonDataUiModel first item gives
     * 1. An unmatched item keeps the field's current value.
     */
    private int updateContentType(Object firstItem) {
        if (firstItem == null) {
            return -1;
        } else {

            if (firstItem instanceof ShowDataUiModel) {
                rowContentType = CONTENT_TYPE_SHOW;
            } else if (firstItem instanceof CategoryDataUiModel) {
                rowContentType = CONTENT_TYPE_CATEGORY;
            } else if (firstItem instanceof SeasonDataUiModel) {
                rowContentType = CONTENT_TYPE_SEASON;
            } else if (firstItem instanceof EpisodeDataUiModel) {
                rowContentType = CONTENT_TYPE_EPISODE;
            }
            return rowContentType;
        }
    }

    public NormalListRow(HeaderItem headerItem, ObjectAdapter adapter, int rowContentType) {
        super(headerItem, adapter);
        this.rowContentType = rowContentType;
    }

    public NormalListRow(long id, HeaderItem headerItem, ObjectAdapter adapter) {
        super(id, headerItem, adapter);
    }

    public NormalListRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
