// Stand-in for the Amazon VSK Agent Client Library (Alexa router common) class ServiceResolver.
// It asks the package manager for a service that answers the intent, is guarded by the bind
// permission and whose package holds the required permission.
package com.amazon.alexa.router.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ServiceResolver {
    private ServiceResolver() {
    }

    /**
     * @return the first matching service, or null when there is none.
     */
    public static ResolveInfo resolveBindIntent(
            final Context context,
            final Intent bindIntent,
            final String bindPermission,
            final String permissionHeldByService) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> services = packageManager.queryIntentServices(bindIntent, 0);
        if (services == null) {
            return null;
        }
        for (final ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }
            if (bindPermission != null && !bindPermission.equals(info.serviceInfo.permission)) {
                continue;
            }
            if (permissionHeldByService != null
                    && packageManager.checkPermission(permissionHeldByService, info.serviceInfo.packageName)
                            != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            return info;
        }
        return null;
    }
}
