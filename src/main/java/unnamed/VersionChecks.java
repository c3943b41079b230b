package unnamed;

import android.os.Build;

/**
 * Interface fields are implicitly static final, so the SDK check runs once, when the interface
 * initializes.
 */
public interface VersionChecks {

  /** Whether the device runs API 27 or later. */
  boolean isApi27OrLater = Build.VERSION.SDK_INT >= 27;
}
