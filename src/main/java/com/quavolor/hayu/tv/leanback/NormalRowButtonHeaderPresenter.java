/*
 * Renders the header of each leanback Row as a title, an optional description and, for a
 * ButtonHeaderItem that asks for it, a toggle button styled from its favourite flag.
 * onCreateViewHolder inflates the layout, and ViewHolder looks up the three views once.
 * onBindViewHolder then fills them from the row's HeaderItem and attaches click and focus
 * listeners. Binds, button clicks and focus changes all lead to updateButton, which restyles the
 * whole button from the item's current favourite flag. The select level kept on the holder changes
 * the header's alpha only when animated selection is on.
 */
package com.quavolor.hayu.tv.leanback;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.app.HayuTvApp;
import com.quavolor.hayu.tv.leanback.buttonheaderitem.ButtonHeaderItem;

import java.util.Objects;

import androidx.leanback.widget.HeaderItem;
import unnamed.AccessibilityUtils;
import androidx.core.content.res.ResourcesCompat;
import unnamed.Logger;
import unnamed.StringResolver;

/**
 * Presenter for {@link Row} headers with an optional button.
 */
public class NormalRowButtonHeaderPresenter extends RowHeaderPresenter {

    /**
     * Layout inflated by onCreateViewHolder; it must contain row_header_button, because binding a
     * row that has a header uses the button with no null check.
     */
    private int mLayoutResourceId = R.layout.layout_row_header_with_buttons;
    /**
     * When false, as with the no-argument constructor, the select level never changes the header's
     * alpha.
     */
    private boolean mAnimateSelect;
    /**
     * True here, so a row with no HeaderItem collapses its header view to GONE; binding a row that
     * has a header makes it VISIBLE again.
     */
    private boolean mNullItemVisibilityGone = true;

    /**
     * Constructs a presenter using the header layout with buttons.
     */
    @SuppressLint("RestrictedApi")
    public NormalRowButtonHeaderPresenter() {
        // Passes the same layout to the superclass; mLayoutResourceId already holds it from its
        // initializer, and animated selection stays off.
        super(R.layout.layout_row_header_with_buttons);
    }

    /**
     * Constructs a presenter with given layout resource ID and animated selection.
     */
    public NormalRowButtonHeaderPresenter(int layoutResourceId) {
        // Animated selection is on for this path, so new holders start at the unselected alpha.
        this(layoutResourceId, true);
    }

    private NormalRowButtonHeaderPresenter(int layoutResourceId, boolean animateSelect) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
    }

    /**
     * ViewHolder for the header view.
     */
    public static class ViewHolder extends RowHeaderPresenter.ViewHolder {
        /**
         * Views found by id in the inflated layout; each is null if the layout lacks that id.
         */
        RowHeaderView mTitleView;
        TextView mDescriptionView;
        AppCompatButton mButton;

        /**
         * Selection progress from 0 (unselected) to 1 (selected), blended with mUnselectAlpha to
         * give the header's alpha.
         */
        float mSelectLevel;
        float mUnselectAlpha;
        int mOriginalTextColor;

        public ViewHolder(View view) {
            super(view);
            mTitleView = (RowHeaderView) view.findViewById(R.id.row_header);
            mDescriptionView = (TextView) view.findViewById(R.id.row_header_description);
            mButton = (AppCompatButton) view.findViewById(R.id.row_header_button);
            initColors();
        }

        /**
         * Wraps a bare RowHeaderView as the title and leaves the description and button null, so
         * this holder must not be bound to a row that has a HeaderItem, since that path uses
         * mButton directly.
         */
        @SuppressLint("RestrictedApi")
        public ViewHolder(RowHeaderView rv) {
            super(rv);
            mTitleView = rv;
            initColors();
        }

        void initColors() {
            if (mTitleView != null) {
                mOriginalTextColor = mTitleView.getCurrentTextColor();
            }
            // A base and a parent base of 1 make getFraction return the resource's fraction
            // unscaled, whether it is written as % or %p.
            mUnselectAlpha =
                    view.getResources()
                            .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        }

        public void setTitleText(String text) {
            mTitleView.setText(text);
        }
    }

    private void onSelectLevelChanged(ViewHolder vh) {
        Logger.Companion.d("onSelectLevelChanged");
        if (mAnimateSelect) {
            // Linear blend from mUnselectAlpha at level 0 to full opacity at level 1; with an
            // unselect alpha of 0.5 and a level of 0.5 this gives 0.5 + 0.5 * 0.5 = 0.75.
            vh.view.setAlpha(vh.mUnselectAlpha + vh.mSelectLevel * (1.0f - vh.mUnselectAlpha));
        }
    }

    private void setSelectLevel(ViewHolder vh, float level) {
        Logger.Companion.d("setSelectLevel " + level);
        vh.mSelectLevel = level;
        onSelectLevelChanged(vh);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be a Row, or the cast throws; a null item is handled like a row without a
        // header.
        HeaderItem headerItem = (item == null ? null : ((Row) item).getHeaderItem());
        ViewHolder vh = (ViewHolder) viewHolder;

        if (headerItem == null) {
            if (vh.mTitleView != null) {
                vh.mTitleView.setText(null);
            }
            if (vh.mDescriptionView != null) {
                vh.mDescriptionView.setText(null);
            }
            viewHolder.view.setContentDescription(null);
            // Only the header's own visibility changes here; the button keeps whatever state the
            // previous bind gave it.
            if (mNullItemVisibilityGone) {
                viewHolder.view.setVisibility(View.GONE);
            }
        } else {
            if (vh.mTitleView != null) {
                vh.mTitleView.setText(
                        StringResolver.resolve(vh.view.getContext(), headerItem.getName()));
            }
            if (vh.mDescriptionView != null) {
                // A null or empty description hides its view so it takes no space; the text is set
                // in both cases.
                if (TextUtils.isEmpty(headerItem.getDescription())) {
                    vh.mDescriptionView.setVisibility(View.GONE);
                } else {
                    vh.mDescriptionView.setVisibility(View.VISIBLE);
                }
                vh.mDescriptionView.setText(headerItem.getDescription());
            }
            // Both conditions must hold: a plain HeaderItem, or a ButtonHeaderItem whose
            // getShowButton is false, hides the button.
            if (headerItem instanceof ButtonHeaderItem && ((ButtonHeaderItem) headerItem).getShowButton()) {
                vh.mButton.setVisibility(View.VISIBLE);
                updateButton(viewHolder, headerItem);
                vh.mButton.setOnClickListener(view -> {
                    // The selected state is flipped before the listener runs, using the favourite
                    // flag's old value; if no listener is set, this is the only change and the
                    // flag keeps its value.
                    vh.mButton.setSelected(!((ButtonHeaderItem) headerItem).isFavourite());
                    if (((ButtonHeaderItem) headerItem).getOnClickListener() != null) {
                        Objects.requireNonNull(((ButtonHeaderItem) headerItem).getOnClickListener()).onClick(view);
                        ((ButtonHeaderItem) headerItem).setFavourite(!((ButtonHeaderItem) headerItem).isFavourite());
                        updateButton(viewHolder, headerItem);
                    }
                });
            } else {
                vh.mButton.setVisibility(View.GONE);
            }
            viewHolder.view.setContentDescription(headerItem.getContentDescription());
            viewHolder.view.setVisibility(View.VISIBLE);

            // Runs for every bound header; updateButton returns at once for items that are not a
            // ButtonHeaderItem, and it also restyles a button that was just hidden.
            updateButton(viewHolder, headerItem);

            // Replaces any listener from an earlier bind, so a recycled holder restyles against
            // the item it now shows whenever the header gains or loses focus.
            vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    Logger.Companion.d("onFocusChange 1");
                    updateButton(viewHolder, headerItem);
                }
            });

            // Looked up by id rather than through vh.mButton, but it is the same view; its own
            // focus changes also reapply the styling.
            vh.view.findViewById(R.id.row_header_button).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    Logger.Companion.d("onFocusChange 2");
                    updateButton(viewHolder, headerItem);

                }
            });

            // Set up the text views for accessibility when it is enabled
            if (HayuTvApp.Companion.isAccessibilityEnabled()) {
                AccessibilityUtils.setupForAccessibility(vh.mTitleView);
                AccessibilityUtils.setupForAccessibility(vh.mDescriptionView);
            }
        }
    }

    /**
     * Styles the button of a ButtonHeaderItem; any other HeaderItem has no button and is left as
     * it is. The favourite flag alone decides the selected state, icon, colours,
     * label and background. The background tint is cleared so the selector drawable draws with its
     * own colours.
     */
    public void updateButton(Presenter.ViewHolder viewHolder, HeaderItem headerItem) {
        // The early return leaves non-button headers untouched, which is why onBindViewHolder can
        // call this for every item.
        if (!(headerItem instanceof ButtonHeaderItem)) {
            return;
        }
        ViewHolder vh = (ViewHolder) viewHolder;
        if (((ButtonHeaderItem) headerItem).isFavourite()) {
            vh.mButton.setSelected(true);
            ColorStateList colorStateList = ResourcesCompat.getColorStateList(viewHolder.view.getResources(), R.color.text_color_category_selector, null);
            ColorStateList colorTextStateList = ResourcesCompat.getColorStateList(viewHolder.view.getResources(), R.color.text_color_category_selector, null);

            vh.mButton.setSupportCompoundDrawablesTintList(colorStateList);
            vh.mButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_valid_favourite, 0, 0, 0);
            vh.mButton.setTextColor(colorTextStateList);
            // The labels are crossed: a favourite shows getDeselectedText and a non-favourite
            // shows getSelectedText.
            vh.mButton.setText(((ButtonHeaderItem) headerItem).getDeselectedText());
            vh.mButton.setSupportBackgroundTintMode(PorterDuff.Mode.SRC);
            vh.mButton.setSupportBackgroundTintList(null);
            vh.mButton.setBackgroundResource(R.drawable.bg_button_selector_header_on);
            Logger.Companion.d("updateButton - " + vh.mButton.isSelected() + ", " + vh.mButton.isFocused() + ", " + vh.mButton.isActivated());

        } else {
            vh.mButton.setSelected(false);
            ColorStateList colorStateList = ResourcesCompat.getColorStateList(viewHolder.view.getResources(), R.color.text_color_season_selector, null);
            ColorStateList colorTextStateList = ResourcesCompat.getColorStateList(viewHolder.view.getResources(), R.color.text_color_season_selector, null);

            vh.mButton.setSupportCompoundDrawablesTintList(colorStateList);
            vh.mButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add_white, 0, 0, 0);
            vh.mButton.setTextColor(colorTextStateList);
            vh.mButton.setText(((ButtonHeaderItem) headerItem).getSelectedText());
            vh.mButton.setSupportBackgroundTintMode(PorterDuff.Mode.SRC);
            vh.mButton.setSupportBackgroundTintList(null);
            vh.mButton.setBackgroundResource(R.drawable.bg_button_selector_header);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the leanback adapter attaches the returned view itself;
        // parent only supplies the layout params.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResourceId, parent, false);
        ViewHolder vh = new ViewHolder(root);
        if (mAnimateSelect) {
            // Puts new animated headers at level 0, so they start at mUnselectAlpha before any
            // selection.
            setSelectLevel(vh, 0);
        }

        return vh;
    }

}
