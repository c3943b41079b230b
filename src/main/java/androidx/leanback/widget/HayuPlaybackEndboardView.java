package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the playback endboard (layout lb_endboard): the next item's poster and details, the
 * countdown and the close and cancel buttons.
 */
public class HayuPlaybackEndboardView extends FrameLayout {

    public HayuPlaybackEndboardView(Context context) {
        super(context);
    }

    public HayuPlaybackEndboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HayuPlaybackEndboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
