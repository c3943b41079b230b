package com.quavolor.hayu.tv.leanback.herolistrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;

import com.quavolor.hayu.R;

import tv.accedo.widget.dotindicator.LeanbackDotsIndicator;

//class to render the hero list row view. It is custom view for rendering a hero row. This contains a Horizontal grid view and a dots indicator. Horizontal grid view
// represents the scrollable Horizontal Row representing the hero collections. Dots indicator represents the items (Hero collections card)
// added to the Horizontal Grid View.

public final class HeroListRowView extends LinearLayout {

    //Horizontal Grid View.
    //This view is a virtualized grid that arranges its children in a horizontal line.
    // HorizontalGridView is special because it has only 1 row of children instead of multiple rows of them like in GridView or RecyclerView.
    private HorizontalGridView mGridView;

    //Dots Indicator, attached to the grid view to show the selected position.
    private LeanbackDotsIndicator mDotsIndicator;


    public HeroListRowView(Context context) {
        super(context);

        // The layout is inflated with this view as parent, so its children hang off this view. The
        // findViewById lookups below only work after this inflate.
        LayoutInflater.from(context).inflate(R.layout.lb_hero_row_view, this);

        mDotsIndicator = (LeanbackDotsIndicator) findViewById(R.id.indicator);
        mGridView = (HorizontalGridView) findViewById(R.id.row_content);
        mGridView.setHasFixedSize(false);


        setOrientation(LinearLayout.VERTICAL);
        // The hero cards get focus first; the row itself takes focus only when no child accepts
        // it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // When the row is nested in a scrolling parent, up to 6 hero cards are prepared ahead of
        // time.
        mGridView.setInitialPrefetchItemCount(6);
        mDotsIndicator.attachGridView(mGridView);

    }


    public void attachIndicator() {
        mDotsIndicator.attachGridView(mGridView);
        // The update is posted so it runs after the current pass, once the grid has been laid out
        // and its selected position is current.
        mDotsIndicator.post(() -> {

            mDotsIndicator.requestLayout();
            mDotsIndicator.onPositionSelected(mGridView.getSelectedPosition());
            mDotsIndicator.setDotDrawables(R.drawable.ic_dot, R.drawable.ic_dot);
        });

    }

    public HorizontalGridView getGridView() {
        return mGridView;
    }

    public void showIndicator(boolean show) {
        if (show) {

            // GONE rather than INVISIBLE, so a hidden indicator takes no room in the vertical
            // layout.
            mDotsIndicator.setVisibility(View.VISIBLE);
        } else {
            mDotsIndicator.setVisibility(View.GONE);
        }
    }
}
