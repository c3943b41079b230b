/*
 * Activity-result contract that requests several runtime permissions and yields a map from each
 * permission name to whether it was granted. createIntent packs the names into a
 * request-permissions intent. getSynchronousResult lets the launcher skip the request when every
 * permission is already held. parseResult turns the returned intent's parallel name and
 * grant-result arrays into the map.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestMultiplePermissionsContract
    extends ActivityResultContract<String[], Map<String, Boolean>> {
  @Override
  public Intent createIntent(Context context, String[] input) {
    return createPermissionsIntent(input);
  }

  static Intent createPermissionsIntent(String[] permissions) {
    return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
  }

  @Override
  public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(
      Context context, String[] input
  ) {
    // Null or empty input returns an empty map at once, so no request is launched.
    if (input == null || input.length == 0) {
      return new ActivityResultContract.SynchronousResult<>(Collections.emptyMap());
    }
    boolean allGranted = true;
    Map<String, Boolean> results = new ArrayMap<String, Boolean>();
    int length = input.length;
    // Checks every permission even after one is denied; a duplicate name ends up as a single key
    // in the map.
    for (int i = 0; i < length; i++) {
      String permission = input[i];
      boolean granted = ContextCompat.checkSelfPermission(context, permission)
          == PackageManager.PERMISSION_GRANTED;
      allGranted = allGranted && granted;
      results.put(permission, granted);
    }

    if (!allGranted) {
      // No synchronous result unless every permission is already granted
      return null;
    }
    return new ActivityResultContract.SynchronousResult<>(results);
  }

  @Override
  public Map<String, Boolean> parseResult(int resultCode, Intent result) {
    // A result other than RESULT_OK yields an empty map rather than all-false entries.
    if (resultCode != Activity.RESULT_OK) {
      return Collections.emptyMap();
    }
    if (result == null) {
      return Collections.emptyMap();
    }
    String[] permissions = result.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
    int[] grantResults = result.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
    // If either array is missing, the result is an empty map.
    if (grantResults == null || permissions == null) {
      return Collections.emptyMap();
    }
    Map<String, Boolean> resultMap = new HashMap<>();
    // Pairs entries by index, bounded by the names array, so the grant array must be at least as
    // long. For example, names [CAMERA, RECORD_AUDIO] with results [0, -1] give {CAMERA=true,
    // RECORD_AUDIO=false}.
    for (int i = 0, size = permissions.length; i < size; i++) {
      resultMap.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
    }
    return resultMap;
  }
}
