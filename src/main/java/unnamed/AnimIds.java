package unnamed;

/**
 * R.anim ids used by the app's leanback presenters.
 */
public final class AnimIds {
    public static final int zoom_in = com.quavolor.hayu.R.anim.zoom_in;

    private AnimIds() {
    }
}
