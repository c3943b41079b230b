/*
 * Inflates the My Shows header layout into itself and exposes the image, title and message views
 * for callers to fill. Both navigation handlers start null and can be set at any time, since the
 * key handling reads the current handler on each key press.
 */
package com.quavolor.hayu.tv.leanback.myshowsheader;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.leanback.NavigateDownHandler;
import com.quavolor.hayu.tv.leanback.NavigateUpHandler;

/**
 * The header of My Shows: a banner image with a title and a message. It takes focus; D-pad down
 * goes to the down handler and D-pad up to the up handler.
 */
public class MyShowsHeaderRowView extends FrameLayout {

    public final ImageView mImageView;
    public final TextView mTitleView;
    public final TextView mSubtitleView;

    private NavigateDownHandler downHandler;
    private NavigateUpHandler upHandler;

    public MyShowsHeaderRowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_shows_header_row_view, this);
        mImageView = findViewById(R.id.main_image);
        mTitleView = findViewById(R.id.title);
        mSubtitleView = findViewById(R.id.subtitle);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setDownHandler(NavigateDownHandler downHandler) {
        this.downHandler = downHandler;
    }

    public void setUpHandler(NavigateUpHandler upHandler) {
        this.upHandler = upHandler;
    }

    /**
     * Changes width and height on the image's existing layout params and sets them back, which
     * asks for a new layout; values are pixels or LayoutParams constants such as MATCH_PARENT.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    /**
     * Only runs while this view holds focus. A handled key returns true, so it goes no further;
     * with no handler set, the key falls through to FrameLayout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && downHandler != null) {
            downHandler.onNavigateDown();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && upHandler != null) {
            // The up handler is called with null as its argument.
            upHandler.onNavigateUp(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
