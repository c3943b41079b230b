/*
 * Lets the parent presenter bind the header first, then sets the row's icon at the start of the
 * title text when the row's header is an IconHeaderItem.
 */
package com.quavolor.hayu.tv.leanback;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.leanback.iconheaderitem.IconHeaderItem;

/**
 * A row header presenter that shows an IconHeaderItem's icon before the title.
 */
public class IconHeaderPresenter extends NormalRowHeaderPresenter {

    public IconHeaderPresenter() {
        super(R.layout.layout_row_header);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        // A null item gives no header and so icon 0; any non-null item must be a Row.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        ViewHolder vh = (ViewHolder) viewHolder;
        if (vh.mTitleView != null) {
            int icon = headerItem instanceof IconHeaderItem ? ((IconHeaderItem) headerItem).getIcon() : 0;
            // Icon 0 sets no drawable, so a recycled view drops the previous row's icon.
            vh.mTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }
}
