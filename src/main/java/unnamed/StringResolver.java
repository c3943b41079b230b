package unnamed;

import android.content.Context;

/**
 * Resolves a text that may name one of the app's strings ("@string/name") to that string; any
 * other text is shown as it is.
 */
public final class StringResolver {

    private static final String STRING_REFERENCE = "@string/";

    private StringResolver() {
    }

    public static String resolve(Context context, String text) {
        if (text != null && text.startsWith(STRING_REFERENCE)) {
            int resId = context.getResources().getIdentifier(
                    text.substring(STRING_REFERENCE.length()), "string", context.getPackageName());
            if (resId != 0) {
                return context.getString(resId);
            }
        }
        return text;
    }
}
