/*
 * Builds one browse row as a vertical LinearLayout. It inflates lb_normal_row_view into itself,
 * looks up the horizontal item grid and the description panel views once, and hands them out
 * through getters so callers can fill and toggle them. The panel is made reachable by
 * accessibility focus only when the app reports accessibility as enabled at construction time.
 */
package com.quavolor.hayu.tv.leanback.normallistrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.app.HayuTvApp;

public class NormalListRowView extends LinearLayout {
    private final HorizontalGridView mGridView;
    private final LinearLayout expandItem;
    private final TextView titleTextView;
    private final TextView descriptionTextView;
    private final TextView seasonTextView;
    private final ProgressBar progressView;
    private final View episodeMeta;
    private final TextView releaseDate;
    private final TextView rating;
    private final TextView ratingDescription;


    public NormalListRowView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views directly to this row, which
        // is why findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.lb_normal_row_view, this);
        mGridView = (HorizontalGridView) findViewById(R.id.row_content);
        // Turning off clipping lets grid items draw outside the grid's own bounds and padding
        // instead of being cut off at the edges.
        mGridView.setClipChildren(false);
        mGridView.setClipToPadding(false);
        expandItem = (LinearLayout) findViewById(R.id.description_container);
        titleTextView = (TextView) findViewById(R.id.title_text);
        descriptionTextView = (TextView) findViewById(R.id.description_text);
        seasonTextView = (TextView) findViewById(R.id.content_season_text);
        progressView = (ProgressBar) findViewById(R.id.item_playback_progress);
        episodeMeta = findViewById(R.id.episode_meta_details);
        releaseDate = (TextView) findViewById(R.id.content_date_text);
        rating = (TextView) findViewById(R.id.content_rating_text);
        ratingDescription = (TextView) findViewById(R.id.content_rating_description_text);

        setOrientation(VERTICAL);
        // Descendants get the first chance at focus; the row itself takes focus only when none of
        // them can.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Checked once per view, so toggling accessibility later does not change rows that are
        // already built.
        if (HayuTvApp.Companion.isAccessibilityEnabled()) {
            expandItem.setFocusable(true);
            expandItem.setFocusableInTouchMode(true);
            expandItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        }
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public View getEpisodeMeta() {
        return episodeMeta;
    }

    public LinearLayout getExpandItem() {
        return expandItem;
    }

    public HorizontalGridView getGridView() {
        return mGridView;
    }

    public ProgressBar getProgressView() {
        return progressView;
    }

    public TextView getRating() {
        return rating;
    }

    public TextView getRatingDescription() {
        return ratingDescription;
    }

    public TextView getReleaseDate() {
        return releaseDate;
    }

    public TextView getSeasonTextView() {
        return seasonTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
