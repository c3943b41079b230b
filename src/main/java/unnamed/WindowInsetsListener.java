package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * Listener used to intercept insets passed to a view.
 */
public interface WindowInsetsListener {
    /** Callback for listening to insets being dispatched to a View. */
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
