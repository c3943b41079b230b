package com.quavolor.hayu.tv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The playback progress bar of a card, styled in the layout that holds it.
 */
public class StyledProgressBar extends ProgressBar {

    public StyledProgressBar(Context context) {
        super(context);
    }

    public StyledProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
