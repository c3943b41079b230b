/*
 * Offers static helpers that check whether the platform accessibility service is on, send a spoken
 * announcement through it, and make a view focusable and reported to accessibility services. The
 * first two calls share one cached AccessibilityManager, fetched from whichever non-null Context
 * reaches either method first and reused afterwards. A null Context makes both return early
 * (false, or no event), before the cache is touched.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public final class AccessibilityUtils {


    private AccessibilityUtils() {

    }
    /**
     * Shared lazily set cache; once filled it is never replaced, so later calls use the manager
     * fetched from the first non-null Context, whatever Context they pass.
     */
    private static AccessibilityManager accessibilityManager;

    /**
     * Returns false for a null Context, and also when the isEnabled call throws, so callers get a
     * plain yes/no in every case.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if(context == null) {
            return false;
        }
        // Filled here only when still empty, so only the first caller's Context is used for the
        // lookup.
        if(accessibilityManager ==  null) {
            accessibilityManager =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        try {
            return accessibilityManager.isEnabled();
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Sends the message as a TYPE_ANNOUNCEMENT event only while the manager reports accessibility
     * enabled; with it off, or a null Context, nothing is sent and no event is obtained.
     */
    public static void announceForAccessibility(String message, Context context) {
        if (context == null) {
            return;
        }
        if (accessibilityManager == null) {
            accessibilityManager =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain();

            // Setting the type of event to TYPE_ANNOUNCEMENT
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            // Marks this helper class as the event's source class and the caller's package as its
            // package.
            event.setClassName(AccessibilityUtils.class.getName());
            event.setPackageName(context.getPackageName());

            // Set the text that you wish to announce
            List<CharSequence> record = event.getText();
            // The message becomes the event's only text entry, since a freshly obtained event
            // starts with an empty text list.
            record.add(message);

            // Sending the event using the AccessibilityManager
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * Takes a non-null view and makes it focusable, including in touch mode, and marks it
     * important for accessibility, so services can reach and focus it.
     */
    public static void setupForAccessibility(View view) {
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
