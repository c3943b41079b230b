/*
 * Inflates the empty-rail layout into itself and keeps its text container, title and description
 * views in public final fields for callers to fill.
 */
package com.quavolor.hayu.tv.leanback.emptylistrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolor.hayu.R;

/**
 * The body of an empty rail: a focusable box with a title and a description.
 */
public class EmptyListRowView extends FrameLayout {

    public final LinearLayout mTextLayout;
    public final TextView mTitleView;
    public final TextView mSubtitleView;

    public EmptyListRowView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.empty_list_row_view, this);
        mTextLayout = findViewById(R.id.info_container);
        mTitleView = findViewById(R.id.title);
        mSubtitleView = findViewById(R.id.subtitle);
        // Focusable even in touch mode, so the D-pad can stop on a rail that has no cards.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
