/*
 * Inflates the show header layout and keeps its poster, title, description and two CTA buttons in
 * private fields that only the getters expose, so callers fill and wire them from outside. The
 * poster is resized through its layout params, and each button takes a drawable at its start edge.
 */
package com.quavolor.hayu.tv.leanback.showheaderrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolor.hayu.R;

/**
 * The show page's header: the show's image across the screen, its title and description, and two
 * call-to-action buttons (play or browse, and My Shows or trailer).
 */
public class ShowHeaderRowView extends FrameLayout {

    private final ImageView mImageView;
    private final TextView mTitleView;
    private final TextView mSubtitleView;
    private final Button mCTAPrimary;
    private final Button mCTASecondary;

    public ShowHeaderRowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.show_header_row_view, this);
        mImageView = findViewById(R.id.show_poster);
        mTitleView = findViewById(R.id.content_title);
        mSubtitleView = findViewById(R.id.content_subtitle);
        mCTAPrimary = findViewById(R.id.button_cta);
        mCTASecondary = findViewById(R.id.button_cta_2);
    }

    public ImageView getMImageView() {
        return mImageView;
    }

    public TextView getMTitleView() {
        return mTitleView;
    }

    public TextView getMSubtitleView() {
        return mSubtitleView;
    }

    public Button getMCTAPrimary() {
        return mCTAPrimary;
    }

    public Button getMCTASecondary() {
        return mCTASecondary;
    }

    /**
     * Resizes only the poster, in pixels or LayoutParams constants; setting the params back asks
     * for a new layout.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * The drawable is placed at the start edge, which is the left in left-to-right layouts and the
     * right in right-to-left ones, at its intrinsic size. Null removes the icon. The secondary
     * setter below does the same for the other button.
     */
    public void setButtonIcon(Drawable drawable) {
        mCTAPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setSecondaryButtonIcon(Drawable drawable) {
        mCTASecondary.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }
}
