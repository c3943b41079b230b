/*
 * A Leanback BaseCardView that adds a setMainImageDimensions hook; its constructors only pass
 * their arguments through.
 */
package com.quavolor.hayu.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.BaseCardView;

public class BaseImageCardView extends BaseCardView {

    public BaseImageCardView(Context context) {
        super(context);
    }

    public BaseImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes nothing here; EpisodeCardView overrides it to resize its main image.
     */
    public void setMainImageDimensions(int width, int height) {

    }
}
