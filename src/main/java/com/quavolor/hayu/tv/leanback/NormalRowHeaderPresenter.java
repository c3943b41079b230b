/*
 * Renders a leanback Row header as a title and an optional description taken from the row's
 * HeaderItem, with no button. onCreateViewHolder inflates the layout given at construction, and
 * ViewHolder keeps the two text views. onBindViewHolder fills them and resolves the title through
 * StringResolver. When animated selection is on, the holder's select level sets the header's
 * alpha, starting at the unselected value.
 */
package com.quavolor.hayu.tv.leanback;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.app.HayuTvApp;

import unnamed.AccessibilityUtils;
import androidx.leanback.widget.HeaderItem;
import unnamed.StringResolver;

/**
 * Presenter for {@link Row} headers.
 */
@Keep
public class NormalRowHeaderPresenter extends RowHeaderPresenter {

    /**
     * Chosen by the caller; both constructors are package-private, so only this package can create
     * the presenter.
     */
    private int mLayoutResourceId;
    private boolean mAnimateSelect;
    /**
     * False here, so a row without a header keeps its current visibility and only has its text and
     * content description cleared.
     */
    private boolean mNullItemVisibilityGone = false;

    /**
     * Constructs a presenter with given layout resource ID, without animated selection.
     */
    NormalRowHeaderPresenter(int layoutResourceId) {
        // Without the flag, animated selection is off and the header alpha is never touched.
        this(layoutResourceId, false);
    }

    NormalRowHeaderPresenter(int layoutResourceId, boolean animateSelect) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
    }

    /**
     * ViewHolder for the header view.
     */
    public static class ViewHolder extends RowHeaderPresenter.ViewHolder {
        RowHeaderView mTitleView;
        TextView mDescriptionView;

        /**
         * 0 means unselected and 1 means selected; it is only read when mAnimateSelect is true.
         */
        float mSelectLevel;
        float mUnselectAlpha;
        int mOriginalTextColor;

        public ViewHolder(View view) {
            super(view);
            mTitleView = (RowHeaderView) view.findViewById(R.id.row_header);
            mDescriptionView = (TextView) view.findViewById(R.id.row_header_description);
            initColors();
        }

        void initColors() {
            if (mTitleView != null) {
                mOriginalTextColor = mTitleView.getCurrentTextColor();
            }
            // With both bases set to 1, getFraction returns the fraction resource unscaled.
            mUnselectAlpha =
                    view.getResources()
                            .getFraction(R.fraction.header_unselect_alpha, 1, 1);
        }

        public void setTitleText(String text) {
            // The text is resolved with the view's context, the same way onBindViewHolder resolves
            // header names.
            mTitleView.setText(StringResolver.resolve(view.getContext(), text));
        }
    }

    private void onSelectLevelChanged(ViewHolder vh) {
        if (mAnimateSelect) {
            // Example: with an unselect alpha of 0.4, level 0 gives 0.4 and level 1 gives 0.4 + 1
            // * 0.6 = 1.0.
            vh.view.setAlpha(vh.mUnselectAlpha + vh.mSelectLevel * (1.0f - vh.mUnselectAlpha));
        }
    }

    private void setFocusable(final View view) {
        // Make the view focusable and sensitive to touch.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private void setSelectLevel(ViewHolder vh, float level) {
        vh.mSelectLevel = level;
        onSelectLevelChanged(vh);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // An item that is not a Row makes the cast throw; a null item takes the no-header path.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        ViewHolder vh = (ViewHolder) viewHolder;

        if (headerItem == null) {
            if (vh.mTitleView != null) {
                vh.mTitleView.setText(null);
            }
            if (vh.mDescriptionView != null) {
                vh.mDescriptionView.setText(null);
            }
            viewHolder.view.setContentDescription(null);
            if (mNullItemVisibilityGone) {
                viewHolder.view.setVisibility(View.GONE);
            }
        } else {
            if (vh.mTitleView != null) {
                vh.mTitleView.setText(StringResolver.resolve(vh.view.getContext(), headerItem.getName()));
            }
            if (vh.mDescriptionView != null) {
                // Hidden when null or empty so it leaves no gap; the text is set either way.
                if (TextUtils.isEmpty(headerItem.getDescription())) {
                    vh.mDescriptionView.setVisibility(View.GONE);
                } else {
                    vh.mDescriptionView.setVisibility(View.VISIBLE);
                }
                vh.mDescriptionView.setText(headerItem.getDescription());
            }
            viewHolder.view.setContentDescription(headerItem.getContentDescription());
            viewHolder.view.setVisibility(View.VISIBLE);
            // Only the title is set up for accessibility here; the description view is not.
            if (HayuTvApp.Companion.isAccessibilityEnabled()) {
                AccessibilityUtils.setupForAccessibility(vh.mTitleView);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Not attached to parent; the adapter adds the returned view itself.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResourceId, parent, false);
        ViewHolder vh = new ViewHolder(root);
        if (mAnimateSelect) {
            // New animated headers start at level 0, which is mUnselectAlpha.
            setSelectLevel(vh, 0);
        }
        return vh;
    }
}
