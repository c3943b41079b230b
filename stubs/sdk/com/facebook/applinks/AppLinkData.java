// Stand-in for com.facebook.applinks.AppLinkData of the Facebook SDK's app-links module (not served): the
// App Link data that an activity was opened with, carried in its intent as the "al_applink_data" bundle.
// Deferred links come from Facebook's servers, which are not reachable here, so none is ever found.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AppLinkData {
    private static final String BUNDLE_APPLINK_DATA_KEY = "al_applink_data";

    private final Bundle argumentBundle;
    private final Uri targetUri;

    private AppLinkData(Bundle argumentBundle, Uri targetUri) {
        this.argumentBundle = argumentBundle;
        this.targetUri = targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /**
     * The App Link data of the activity's intent, or null when it was not opened through an App Link.
     */
    public static AppLinkData createFromActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        Bundle applinkData = intent.getBundleExtra(BUNDLE_APPLINK_DATA_KEY);
        if (applinkData == null) {
            return null;
        }
        String target = applinkData.getString("target_url");
        return new AppLinkData(applinkData, target != null ? Uri.parse(target) : intent.getData());
    }

    /**
     * Asks for a link deferred from before the install. No deferred link is known here, so the
     * handler is told null.
     */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onDeferredAppLinkDataFetched(null);
        }
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
