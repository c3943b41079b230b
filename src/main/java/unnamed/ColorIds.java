package unnamed;

/**
 * R.color ids used by the app's copies of leanback fragments.
 */
public final class ColorIds {
    public static final int lb_error_background_color_translucent = com.quavolor.hayu.R.color.lb_error_background_color_translucent;
    public static final int lb_error_background_color_opaque = com.quavolor.hayu.R.color.lb_error_background_color_opaque;

    private ColorIds() {
    }
}
