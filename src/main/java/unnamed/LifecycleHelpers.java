package unnamed;

/** Static lifecycle callbacks that intentionally do nothing. */
public final class LifecycleHelpers {
    /**
     * All six handlers ignore both arguments, so any owner and event, null included, are accepted
     * and each call has no effect.
     */
    public static void handleEventOne(final androidx.lifecycle.b owner, final LifecycleEvent event) {
    }

    public static void handleEventTwo(final androidx.lifecycle.b owner, final LifecycleEvent event) {
    }

    public static void handleEventThree(final androidx.lifecycle.b owner, final LifecycleEvent event) {
    }

    public static void handleEventFour(final androidx.lifecycle.b owner, final LifecycleEvent event) {
    }

    public static void handleEventFive(final androidx.lifecycle.b owner, final LifecycleEvent event) {
    }

    public static void handleEventSix(final androidx.lifecycle.b owner, final LifecycleEvent event) {
    }
}
