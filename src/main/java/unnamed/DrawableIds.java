package unnamed;

/**
 * R.drawable ids used by the app's leanback presenters.
 */
public final class DrawableIds {
    public static final int ic_play_shadow = com.quavolor.hayu.R.drawable.ic_play_shadow;

    private DrawableIds() {
    }
}
