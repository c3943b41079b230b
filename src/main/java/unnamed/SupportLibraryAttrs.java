/*
 * Integer attribute resource ids for fonts, the coordinator layout and related support library
 * attributes, held as public static final constants.
 */
package unnamed;

public final class SupportLibraryAttrs {
    public static final int alpha = 2130968631;

    /**
     * Assigned in the static block, so, unlike the other fields, it is not a compile-time
     * constant. Code that reads it gets the value from this class at run time instead of having
     * the number copied in when compiled.
     */
    public static final int coordinatorLayoutStyle;

    public static final int font = 2130969163;

    public static final int fontProviderAuthority = 2130969166;

    public static final int fontProviderCerts = 2130969167;

    public static final int fontProviderFetchStrategy = 2130969168;

    public static final int fontProviderFetchTimeout = 2130969169;

    public static final int fontProviderPackage = 2130969170;

    public static final int fontProviderQuery = 2130969171;

    public static final int fontStyle = 2130969173;

    public static final int fontVariationSettings = 2130969174;

    public static final int fontWeight = 2130969175;

    public static final int keylines = 2130969338;

    public static final int layout_anchor = 2130969348;

    public static final int layout_anchorGravity = 2130969349;

    public static final int layout_behavior = 2130969350;

    public static final int layout_dodgeInsetEdges = 2130969402;

    public static final int layout_insetEdge = 2130969413;

    public static final int layout_keyline = 2130969414;

    public static final int statusBarBackground = 2130969838;

    public static final int ttcIndex = 2130970036;

    static {
        coordinatorLayoutStyle = 2130968944;
    }
}
