/*
 * Parses an HTML string into a Spanned, picking the Html.fromHtml overload that the running
 * platform supports.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

@SuppressLint("InlinedApi")
public final class HtmlCompat {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, flags);
        } else {
            // Below API level 24 the flags argument is ignored and the single-argument parser
            // runs.
            return Html.fromHtml(source);
        }
    }
}
