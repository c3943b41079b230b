package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionChecker {

  /**
   * Checks whether a given package in a UID and PID has a given permission.
   *
   * @param context The context for accessing resources.
   * @param permission The permission to be checked.
   * @param pid The process id for which to check.
   * @param uid The uid for which to check.
   * @param packageName The package name for which to check. If null the
   * the first element from the packages available to the
   * {@code uid} will be chosen.
   * @return 0 for granted permissions, -2 if denied by an app op
   * and -1 for other not granted permissions.
   *
   * @see Context#checkPermission(String, int, int)
   */
  public static int checkPermission(Context context, String permission,
      int pid, int uid, String packageName) {
    // A platform denial returns -1 before any app op is consulted.
    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
      return -1;
    }

    String op = androidx.core.app.c.c(permission);
    // Without an op name, the platform grant alone decides, giving 0.
    if (op == null) {
      return 0;
    }

    // With no package given, the uid's first package is used; a uid with no packages counts as not
    // granted.
    if (packageName == null) {
      String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
      if (packageNames == null || packageNames.length <= 0) {
        return -1;
      }
      packageName = packageNames[0];
    }

    int callingUid = Process.myUid();
    String callingPackage = context.getPackageName();
    // Decides which of the two app op calls below is used; both the uid and the package must match
    // this app.
    boolean isSelfCheck = (callingUid == uid) && PackageUtils.areEqual(callingPackage, packageName);

    int noteOp = isSelfCheck
        ? androidx.core.app.c.a(context, uid, op, packageName)
        : androidx.core.app.c.b(context, op, packageName);
    // Any mode other than MODE_ALLOWED maps to -2, so an ignored or errored op reads the same as
    // an explicit denial.
    return noteOp == AppOpsManager.MODE_ALLOWED
        ? 0
        : -2;
  }

  /**
   * Checks whether your app has been granted a particular permission.
   *
   * @param context The context for accessing resources.
   * @param permission The permission to be checked.
   * @return 0 if you have been granted the permission, -1 or -2 otherwise.
   *
   * @see #checkPermission(android.content.Context, String, int, int, String)
   */
  public static int checkSelfPermission(Context context, String permission) {
    return PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(),
        context.getPackageName());
  }
}
