// Stand-in for the Adobe Experience Platform Mobile SDK (ACP/AEP Core 1.x, class MobileCore).
// Only the members the app calls. Nothing is sent anywhere: configuration, registered extensions
// and tracked actions are kept in memory and written to the log.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static final String TAG = "AdobeMobileCore";

    private static Application application;
    private static String configFile;
    private static boolean started;
    private static final List<String> extensions = new ArrayList<>();
    private static final List<Map<String, String>> actions = new ArrayList<>();

    private MobileCore() {
    }

    public static synchronized void setApplication(final Application app) {
        application = app;
    }

    static synchronized void registerExtension(final String name) {
        if (!extensions.contains(name)) {
            extensions.add(name);
        }
    }

    private static synchronized List<String> getRegisteredExtensions() {
        return Collections.unmodifiableList(new ArrayList<>(extensions));
    }

    /**
     * Starts the core once the extensions are registered; the callback runs right away.
     */
    public static void start(final AdobeCallback<Object> completionCallback) {
        synchronized (MobileCore.class) {
            started = true;
        }
        Log.i(TAG, "started with extensions " + getRegisteredExtensions());
        if (completionCallback != null) {
            completionCallback.call(null);
        }
    }

    /**
     * Remembers the name of the configuration file in the app's assets.
     */
    public static synchronized void configureWithFileInAssets(final String fileName) {
        configFile = fileName;
    }

    /**
     * Keeps the action with a copy of its context data; the action name goes under "action".
     */
    public static void trackAction(final String action, final Map<String, String> contextData) {
        final Map<String, String> entry = new HashMap<>();
        if (contextData != null) {
            entry.putAll(contextData);
        }
        entry.put("action", action);
        synchronized (MobileCore.class) {
            actions.add(entry);
        }
        Log.d(TAG, "trackAction " + action + " " + contextData);
    }
}
