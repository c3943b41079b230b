/*
 * Six static no-op methods whose parameters match the shape of LifecycleEventObserver's
 * onStateChanged, so each can serve as a method-reference observer that ignores every event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Static lifecycle callbacks that intentionally do nothing. */
public final class LifecycleHelpers {
    /**
     * Neither parameter is read and the body is empty, so any owner and event, null included,
     * return with no effect.
     */
    public static void handleEventOne(final LifecycleOwner owner, final Lifecycle.Event event) {
    }

    public static void handleEventTwo(final LifecycleOwner owner, final Lifecycle.Event event) {
    }

    public static void handleEventThree(final LifecycleOwner owner, final Lifecycle.Event event) {
    }

    public static void handleEventFour(final LifecycleOwner owner, final Lifecycle.Event event) {
    }

    public static void handleEventFive(final LifecycleOwner owner, final Lifecycle.Event event) {
    }

    public static void handleEventSix(final LifecycleOwner owner, final Lifecycle.Event event) {
    }
}
