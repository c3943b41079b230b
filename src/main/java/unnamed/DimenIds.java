package unnamed;

/**
 * R.dimen ids used by the app's copies of leanback fragments.
 */
public final class DimenIds {
    public static final int lb_error_under_image_baseline_margin = com.quavolor.hayu.R.dimen.lb_error_under_image_baseline_margin;
    public static final int lb_error_under_message_baseline_margin = com.quavolor.hayu.R.dimen.lb_error_under_message_baseline_margin;

    private DimenIds() {
    }
}
